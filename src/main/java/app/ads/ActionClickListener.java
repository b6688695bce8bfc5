/*
 * Base click handler for notice views. A click runs the subclass's performAction with the view's
 * context and then forwards to the wrapped listener. Both steps happen only when a wrapped
 * listener is set and the content reports its action as enabled.
 */
package app.ads;

import android.content.Context;
import android.view.View;

public abstract class ActionClickListener implements View.OnClickListener {

    private NoticeContent content;

    private String fallbackName;

    private View.OnClickListener mOnClickListener;

    ActionClickListener(NoticeContent content, View.OnClickListener onClickListener) {
        this.content = content;
        mOnClickListener = onClickListener;
    }

    protected String getMsgName() {
        return content != null ? content.getMsgName() : fallbackName;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null && content.isActionEnabled()) {
            performAction(v.getContext());
            mOnClickListener.onClick(v);
        }
    }

    protected abstract void performAction(Context context);
}
