/*
 * Moves a point around a random base position inside the config's width and height. Two endless
 * animators add X and Y offsets that swing between the config's minimum and maximum, each with a
 * randomly chosen duration. The listeners store the latest animated values, and getX and getY
 * return base plus offset. The animators start inside the constructor, so it must run on a looper
 * thread.
 */
package app.ads;

import android.animation.ValueAnimator;

import java.util.Random;

/**
 * 漂浮运动
 */

public class FloatingMotion {
  private int baseX;
  private int baseY;
  private int offsetX;
  private int offsetY;
  private MotionConfig config;
  private int initialOffset;

  public FloatingMotion(MotionConfig config) {
    this.config = config;

    // Example: with a width of 400, baseX is between 0 and 400 inclusive and the X offset swings
    // between -100 and 100.
    baseX = randomInRange(0, config.getWidth());
    baseY = randomInRange(0, config.getHeight());
    // Uses startX and startY as the two ends of the range.
    initialOffset = randomInRange(Math.min(config.getStartX(), config.getStartY()),
        Math.max(config.getStartX(), config.getStartY()));

    startXAnimation();
    startYAnimation();
  }

  private void startXAnimation() {
    // REVERSE with a repeat count of -1 (INFINITE) bounces back and forth without end. The
    // duration is drawn once, between 4000 and 10000 ms with the default config.
    ValueAnimator animator = ValueAnimator.ofInt(config.getMinOffsetX(), config.getMaxOffsetX());
    animator.setDuration(randomInRange(config.getMinDurationX(), config.getMaxDurationX()));
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.setRepeatCount(-1);
    animator.addUpdateListener(new XUpdateListener(this));
    animator.start();
  }

  final void onXUpdate(ValueAnimator animation) {
    offsetX = (int) animation.getAnimatedValue();
  }

  private void startYAnimation() {
    ValueAnimator animator = ValueAnimator.ofInt(config.getMinOffsetY(), config.getMaxOffsetY());
    animator.setDuration(randomInRange(config.getMinDurationY(), config.getMaxDurationY()));
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.setRepeatCount(-1);
    animator.addUpdateListener(new YUpdateListener(this));
    animator.start();
  }

  final void onYUpdate(ValueAnimator animation) {
    offsetY = (int) animation.getAnimatedValue();
  }

  public int getX() {
    return baseX + offsetX;
  }

  public int getY() {
    return baseY + offsetY;
  }

  public int getInitialOffset() {
    return initialOffset;
  }

  /**
   * Returns a random value from min to max, both included.
   */
  private int randomInRange(int min, int max) {
    Random random = new Random();
    // Requires max >= min, because nextInt rejects a bound of zero or less. Example:
    // randomInRange(4000, 10000) is nextInt(6001) + 4000, and min == max always returns min.
    return random.nextInt(max - min + 1) + min;
  }
}
