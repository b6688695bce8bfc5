/*
 * Declares the contract for a component that decides whether a notice may be displayed, supplies
 * its icon and priority, renders it into a supplied FrameLayout, and receives its shown, clicked,
 * action and dismissed callbacks.
 */
package app.ads;

import android.graphics.drawable.Icon;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.widget.FrameLayout;

public interface NoticeView {
    /**
     * Every query and callback takes one of these; its id may be null, while its type must always
     * be present.
     */
    interface NoticeItem {
        @Nullable
        String getNoticeId();

        @NonNull
        String getNoticeType();
    }

    boolean canShow(@NonNull NoticeItem noticeItem);

    boolean isShowable(@NonNull NoticeItem noticeItem);

    @DrawableRes
    int getIconRes(@NonNull NoticeItem noticeItem);

    @Nullable
    Icon getIcon(@NonNull NoticeItem noticeItem);

    int getPriority(@NonNull NoticeItem noticeItem);

    boolean isDismissible(@NonNull NoticeItem noticeItem);

    void bindView(@NonNull NoticeItem noticeItem, @Size int screenSize, @NonNull FrameLayout viewContainer);

    void onNoticeAction(@NonNull NoticeItem noticeItem);

    void onNoticeClicked(@NonNull NoticeItem noticeItem);

    void onNoticeDismissed(@NonNull NoticeItem noticeItem);

    void onNoticeShown(@NonNull NoticeItem noticeItem);
}
