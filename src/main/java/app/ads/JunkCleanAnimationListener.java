/*
 * Forwards every ValueAnimator update to JunkCleanActivity.updateCleanSizeAnimation, together with
 * the animator itself, for the activity fixed at construction.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final JunkCleanActivity activity;

    public JunkCleanAnimationListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        JunkCleanActivity.updateCleanSizeAnimation(activity, animation);
    }
}
