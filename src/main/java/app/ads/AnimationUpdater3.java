/*
 * Forwards each ValueAnimator frame update to WhatsCleanActivity$3: onAnimationUpdate passes the
 * WhatsCleanActivity$3 instance captured at construction, together with the animator, to the
 * static dispatchScanUpdate.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity$3;

public class AnimationUpdater3 implements ValueAnimator.AnimatorUpdateListener {
    private final WhatsCleanActivity$3 updater;

    public AnimationUpdater3(WhatsCleanActivity$3 updater) {
        this.updater = updater;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        WhatsCleanActivity$3.dispatchScanUpdate(updater, animator);
    }
}
