/*
 * Abstract Button base for notice actions. It reads msgName from XML attributes and hands every
 * click listener set on it to the subclass to wrap before registering it. On each touch down it
 * marks the action enabled only when msgName is non-empty, and isActionEnabled reports that flag.
 */
package com.soltator.tmnoti.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.soltator.tmnoti.R;

import app.ads.NotiUtils;
import app.ads.ActionClickListener;
import app.ads.NoticeContent;

public abstract class TmNotiActionButton extends Button implements NoticeContent {

    /**
     * Set only from the msgName XML attribute and null when that attribute is absent; no setter
     * changes it.
     */
    private String msgName;

    private boolean actionEnabled;

    private ActionClickListener actionListener;

    public TmNotiActionButton(Context context) {
        super(context);

        loadAttributes(null, 0);
    }

    public TmNotiActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(attrs, 0);
    }

    public TmNotiActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {

        // A null attrs is accepted, which gives the one-argument constructor the default values.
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

        // The listener passed in is never registered directly; the view calls the subclass's
        // wrapper, which receives the original listener.
        actionListener = createActionListener(l);

        super.setOnClickListener(actionListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The flag is refreshed at the start of every gesture, before any click can be
            // delivered, and the event still goes through normal Button handling.
            case MotionEvent.ACTION_DOWN:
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

    /**
     * @param actionClickListener 点击事件的代理
     */
    protected void onActionListener(ActionClickListener actionClickListener) {
        this.actionListener = actionClickListener;
    }

    /**
     * Called by setOnClickListener each time a listener is set; the returned wrapper is what the
     * view invokes on click.
     */
    protected abstract ActionClickListener createActionListener(@NonNull OnClickListener l);
}
