/*
 * Forwards each ValueAnimator frame update to WhatsCleanActivity$1: onAnimationUpdate passes the
 * WhatsCleanActivity$1 instance captured at construction, together with the animator, to the
 * static dispatchScanUpdate.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity$1;

public class AnimationUpdater1 implements ValueAnimator.AnimatorUpdateListener {
    private final WhatsCleanActivity$1 updater;

    public AnimationUpdater1(WhatsCleanActivity$1 updater) {
        this.updater = updater;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        WhatsCleanActivity$1.dispatchScanUpdate(updater, animator);
    }
}
