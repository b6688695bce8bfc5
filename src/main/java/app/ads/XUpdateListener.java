/*
 * Forwards each animation frame to FloatingMotion.onXUpdate, which stores the animated value as
 * the X offset.
 */
package app.ads;

import android.animation.ValueAnimator;

class XUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final FloatingMotion motion;

  public XUpdateListener(FloatingMotion motion) {
    this.motion = motion;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    motion.onXUpdate(animation);
  }
}
