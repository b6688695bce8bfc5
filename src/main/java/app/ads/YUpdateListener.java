/*
 * Forwards each animation frame to FloatingMotion.onYUpdate, which stores the animated value as
 * the Y offset.
 */
package app.ads;

import android.animation.ValueAnimator;

class YUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final FloatingMotion motion;

  public YUpdateListener(FloatingMotion motion) {
    this.motion = motion;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    motion.onYUpdate(animation);
  }
}
