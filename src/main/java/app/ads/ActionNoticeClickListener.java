/*
 * Click listener that reports the notice's message name as closed to the push manager's listener,
 * before the wrapped click handler runs.
 */
package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public class ActionNoticeClickListener extends ActionClickListener {

    public ActionNoticeClickListener(@NonNull NoticeContent content, @NonNull View.OnClickListener onClickListener) {
        super(content, onClickListener);
    }

    @Override
    protected void performAction(Context context) {
        PushManager.getInstance(context).getListener().onNotiClosed(getMsgName());
    }
}
