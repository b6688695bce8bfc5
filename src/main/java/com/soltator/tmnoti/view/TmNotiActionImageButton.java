/*
 * Abstract ImageButton base for notice actions, working the same way as the text-button base.
 * msgName comes from the TmNotiActionButton styleable, and each click listener is wrapped by the
 * subclass before registration. Every touch down enables the action only when msgName is
 * non-empty.
 */
package com.soltator.tmnoti.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.soltator.tmnoti.R;

import app.ads.NotiUtils;
import app.ads.ActionClickListener;
import app.ads.NoticeContent;

public abstract class TmNotiActionImageButton extends ImageButton implements NoticeContent {

    private String msgName;

    private ActionClickListener actionListener;
    private boolean actionEnabled;

    public TmNotiActionImageButton(Context context) {
        super(context);

        loadAttributes(null, 0);
    }

    public TmNotiActionImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(attrs, 0);
    }

    public TmNotiActionImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {

        // Uses the TmNotiActionButton styleable, so one msgName attribute serves both the text and
        // image variants.
        TypedArray ta = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.TmNotiActionButton,
                defStyleAttr,
                0
        );

        msgName = ta.getString(R.styleable.TmNotiActionButton_msgName);

        ta.recycle();
    }

    @Override
    public String getMsgName() {
        return msgName;
    }

    @Override
    public void setOnClickListener(@NonNull OnClickListener l) {

        // The view calls only the subclass's wrapper, which receives the listener passed in.
        actionListener = createActionListener(l);

        super.setOnClickListener(actionListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Checked on every press, before the click is delivered; the event still reaches
                // normal ImageButton handling.
                if (TextUtils.isEmpty(getMsgName())) {
                    actionEnabled = false;
                    NotiUtils.logDebug(this, "msgName为空，点击无效果!");
                } else {
                    actionEnabled = true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean isActionEnabled() {
        return actionEnabled;
    }

    protected void onActionListener(ActionClickListener actionClickListener) {
        this.actionListener = actionClickListener;
    }

    /**
     * Called by setOnClickListener for every listener set; the returned wrapper is what gets
     * registered.
     */
    protected abstract ActionClickListener createActionListener(@NonNull OnClickListener l);

}
