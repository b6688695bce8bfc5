/*
 * Click listener that reports the notice's message name as clicked to the push manager's listener,
 * before the wrapped click handler runs.
 */
package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public class NoticeViewClickListener extends ActionClickListener {
    public NoticeViewClickListener(@NonNull View itemView, @NonNull NoticeContent notice, @NonNull View.OnClickListener onClickListener) {
        super(notice, onClickListener);
    }

    @Override
    protected void performAction(Context context) {
        PushManager.getInstance(context).getListener().onNotiClicked(getMsgName());
    }
}
