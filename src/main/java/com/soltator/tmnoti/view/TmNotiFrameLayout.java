/*
 * Container for a popup notice whose positive and negative children are found by ids set in XML.
 * On touch down it checks msgName and both children, then remembers which child, if any, was
 * pressed. On touch up it reports a click or a close for that child to PushManager's listener.
 * When attached in an Activity it reports the notice as shown once, unless an ancestor also
 * implements NoticePopupContent.
 */
package com.soltator.tmnoti.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.soltator.tmnoti.R;

import app.ads.PushManager;
import app.ads.NotiUtils;
import app.ads.NoticePopupContent;

public class TmNotiFrameLayout extends FrameLayout implements NoticePopupContent {

    private String msgName;

    @IdRes
    private int positiveId;

    @IdRes
    private int negativeId;

    private View positiveHit;
    private View negativeHit;

    private boolean actionEnabled;

    /**
     * Keeps the shown event to one report per view instance, even across detach and reattach.
     */
    private boolean attachReported;

    public TmNotiFrameLayout(@NonNull Context context) {
        super(context);

        loadAttributes(null, 0);
    }

    public TmNotiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(attrs, 0);
    }

    public TmNotiFrameLayout(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {

        TypedArray ta = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.TmNotiActionButton,
                defStyleAttr,
                0
        );

        msgName = ta.getString(R.styleable.TmNotiActionButton_msgName);

        positiveId = ta.getResourceId(R.styleable.TmNotiActionButton_positiveId, 0);

        negativeId = ta.getResourceId(R.styleable.TmNotiActionButton_negativeId, 0);

        ta.recycle();
    }

    @Override
    public String getMsgName() {
        return msgName;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only an Activity context triggers the report; views attached under other contexts never
        // report shown.
        if (getContext() instanceof Activity) {
            reportAttached();
        }
    }

    private void reportAttached() {

        // The flag is set before the ancestor walk, so a layout that finds a NoticePopupContent
        // ancestor does not check again on a later attach.
        if (attachReported || TextUtils.isEmpty(getMsgName())) return;

        attachReported = true;

        ViewParent parent = getParent();

        // isAssignableFrom here works like instanceof: the walk stops at the first ancestor
        // implementing NoticePopupContent, or runs past the root to null.
        while (parent != null && !NoticePopupContent.class.isAssignableFrom(parent.getClass())) {
            parent = parent.getParent();
        }

        // Only the outermost popup content reports, so a TmNotiPositiveActionButton inside this
        // layout stays silent and this layout sends the one shown event.
        if (parent == null) {
            PushManager.getInstance(getContext()).getListener().onNotiShown(getMsgName());
        }
    }

    @Override
    public boolean isActionEnabled() {
        return actionEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The children are looked up again on every touch down, so buttons swapped at
                // runtime are picked up.
                View positive = findViewById(positiveId);
                View negative = findViewById(negativeId);

                // Returning true intercepts the gesture, so children get no touches and no click
                // or close is reported while msgName or either child is missing.
                if (TextUtils.isEmpty(getMsgName())) {
                    actionEnabled = false;
                    NotiUtils.logDebug(this, "msgName为空，点击无效果!");
                    return true;
                }

                if (positive == null) {
                    actionEnabled = false;
                    NotiUtils.logDebug(this, "没有Positive Button，点击无效果!");
                    return true;
                }

                if (negative == null) {
                    actionEnabled = false;
                    NotiUtils.logDebug(this, "没有Negative Button，点击无效果!");
                    return true;
                }

                actionEnabled = true;

                // getHitRect gives a child's bounds in its parent's coordinates, which match this
                // layout's touch coordinates only when the button is a direct child. For example,
                // a positive button spanning x 20..120 and y 300..360 is hit by a press at (50,
                // 330) but not at (50, 400).
                Rect hitRect = new Rect();

                positive.getHitRect(hitRect);
                if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                    // A child that is disabled or not clickable counts as not pressed.
                    if (positive.isClickable() && positive.isEnabled()) positiveHit = positive;
                    else positiveHit = null;
                } else {
                    positiveHit = null;
                }

                negative.getHitRect(hitRect);
                if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                    if (negative.isClickable() && negative.isEnabled()) negativeHit = negative;
                    else negativeHit = null;
                } else {
                    negativeHit = null;
                }

                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Positive is checked first, so if both children were under the press only the click is
        // reported. Enabled and clickable are checked again because they may have changed during
        // the gesture.
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            if (positiveHit != null && positiveHit.isEnabled() && positiveHit.isClickable()) {

                PushManager.getInstance(getContext())
                        .getListener()
                        .onNotiClicked(getMsgName());

                NotiUtils.logDebug(this, "点击Positive!");

            } else if (negativeHit != null && negativeHit.isEnabled() && negativeHit.isClickable()) {

                PushManager.getInstance(getContext())
                        .getListener()
                        .onNotiClosed(getMsgName());

                NotiUtils.logDebug(this, "点击Negative!");
            }
        }


        // The event is still dispatched normally, so the pressed child's own click listener also
        // runs.
        return super.dispatchTouchEvent(ev);
    }
}
