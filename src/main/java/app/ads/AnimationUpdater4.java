/*
 * Forwards each ValueAnimator frame update to WhatsCleanActivity$4: onAnimationUpdate passes the
 * WhatsCleanActivity$4 instance captured at construction, together with the animator, to the
 * static dispatchScanUpdate.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity$4;

public class AnimationUpdater4 implements ValueAnimator.AnimatorUpdateListener {
    private final WhatsCleanActivity$4 updater;

    public AnimationUpdater4(WhatsCleanActivity$4 updater) {
        this.updater = updater;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        WhatsCleanActivity$4.dispatchScanUpdate(updater, animator);
    }
}
