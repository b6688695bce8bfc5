/*
 * Inflates a layout holding two images and binds them with ButterKnife. setProgress rotates the
 * foreground image from the angle of the previous progress to the new one, over three seconds,
 * slowing near the end. stopRotate cancels a running animation and runs before each new one and on
 * detach.
 */
package com.bs.antivirus.widget.securitylevel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

public class SecurityLevelView extends RelativeLayout {
    @BindView(R.id.bac)
    ImageView bac;
    @BindView(R.id.forn)
    ImageView forn;
    private ObjectAnimator mMInsideValueAnimator;


    /**
     * This is the last value given to setProgress, starting at 0, and it sets where the next
     * rotation starts.
     */
    int currentProgress = 0;

    public SecurityLevelView(Context context) {
        super(context);
        intit(context);
    }

    public SecurityLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intit(context);
    }


    public SecurityLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intit(context);
    }

    private void intit(Context context) {
        inflate(context, R.layout.securitylevel_view, this);
        // Binding must come after inflation so the ids can be found among the inflated children.
        ButterKnife.bind(this);
    }

    public void setProgress(int progress) {

        // Cancelling first keeps two animators from driving the same rotation property at once.
        stopRotate();

        // Maps progress 0–100 onto 0–270 degrees with integer math, e.g. 50 → 135. The start value
        // maps the last progress, currentProgress, onto degrees the same way, so each run begins
        // from the previous angle.
        mMInsideValueAnimator = ObjectAnimator.ofFloat(forn, "rotation", currentProgress * 270 / 100, progress * 270 / 100);// 0->360为顺时针
        mMInsideValueAnimator.setDuration(3000);
        mMInsideValueAnimator.setInterpolator(new DecelerateInterpolator());
        mMInsideValueAnimator.start();

        // The value is stored as soon as the animation starts, so a later call starts from this
        // target even if this run is cut short.
        currentProgress = progress;

    }

    public void stopRotate() {
        // The animator is null until the first setProgress call.
        if (mMInsideValueAnimator != null && mMInsideValueAnimator.isRunning()) {
            mMInsideValueAnimator.cancel();
            clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotate();
    }

}
