/*
 * Forwards each ValueAnimator frame update to WhatsCleanActivity$2: onAnimationUpdate passes the
 * WhatsCleanActivity$2 instance captured at construction, together with the animator, to the
 * static dispatchScanUpdate.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity$2;

public class AnimationUpdater2 implements ValueAnimator.AnimatorUpdateListener {
    private final WhatsCleanActivity$2 updater;

    public AnimationUpdater2(WhatsCleanActivity$2 updater) {
        this.updater = updater;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        WhatsCleanActivity$2.dispatchScanUpdate(updater, animator);
    }
}
