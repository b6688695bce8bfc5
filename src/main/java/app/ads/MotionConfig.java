/*
 * Settings for FloatingMotion: the size of the base-position area, the start X and Y, the offset
 * ranges and the duration ranges in milliseconds. Setting the width or height also resets the
 * matching offset range to a quarter of it on either side.
 */
package app.ads;

/**
 * 运动参数配置
 */
public class MotionConfig {
  private int minOffsetX;
  private int maxOffsetX;
  private int minOffsetY;
  private int maxOffsetY;
  /**
   * The duration ranges, X 4000 to 10000 ms and Y 7000 to 10000 ms, have no setters and stay at
   * these values.
   */
  private int minDurationX = 4000;
  private int minDurationY = 7000;
  private int maxDurationX = 10000;
  private int maxDurationY = 10000;

  // 基准点坐标范围。
  private int width;
  private int height;

  // 起始X
  private int startX;
  // 起始Y
  private int startY;

  public int getWidth() {
    return width;
  }

  /**
   * 设置宽度
   *
   * @param width 宽度
   */
  public void setWidth(int width) {
    // Integer division truncates toward zero. A width of 400 gives -100 to 100, and a width of 7
    // gives -1 to 1.
    this.minOffsetX = -width / 4;
    this.maxOffsetX = width / 4;
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * 设置高度
   *
   * @param height 高度
   */
  public void setHeight(int height) {
    // A later setHeight overwrites any value given to setMaxOffsetY, so setMaxOffsetY must be
    // called after setHeight.
    this.minOffsetY = -height / 4;
    this.maxOffsetY = height / 4;
    this.height = height;
  }

  public int getStartX() {
    return startX;
  }

  /**
   * 设置起始X
   *
   * @param startX
   */
  public void setStartX(int startX) {
    this.startX = startX;
  }

  public int getStartY() {
    return startY;
  }

  /**
   * 设置起始Y
   * startY
   */
  public void setStartY(int startY) {
    this.startY = startY;
  }

  public int getMinOffsetX() {
    return minOffsetX;
  }

  /**
   * getMaxOffsetX
   *
   * @return maxOffsetX
   */
  public int getMaxOffsetX() {
    return maxOffsetX;
  }

  public int getMinOffsetY() {
    return minOffsetY;
  }

  public int getMaxOffsetY() {
    return maxOffsetY;
  }

  public void setMaxOffsetY(int maxOffsetY) {
    this.maxOffsetY = maxOffsetY;
  }

  public int getMinDurationX() {
    return minDurationX;
  }

  public int getMinDurationY() {
    return minDurationY;
  }

  public int getMaxDurationX() {
    return maxDurationX;
  }

  public int getMaxDurationY() {
    return maxDurationY;
  }
}
