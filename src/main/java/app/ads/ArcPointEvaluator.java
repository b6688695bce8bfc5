/*
 * Gives animator points along an ellipse centred at (startX + radius, startY + radiusY). It
 * ignores the animator's start and end values. The first half of the fraction moves left to right
 * along the smaller-y half, and the second half moves back along the larger-y half.
 */
package app.ads;

import android.animation.TypeEvaluator;
import android.graphics.PointF;
import android.util.Log;

public class ArcPointEvaluator implements TypeEvaluator<PointF> {

  private float radius;
  private float radiusY;
  private float startY;
  private float startX;

  public ArcPointEvaluator(float radius, float radiusY, float startX, float startY) {
    this.radius = radius;
    this.radiusY = radiusY;
    this.startX = startX;
    this.startY = startY;
  }

  @Override
  public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
    Log.e("TypeEvaluator", "evaluate: " + fraction);
    PointF point = new PointF();
    // Example: at fraction 0.25, x = startX + radius, so the root is 1 and y = startY. At 0.75, x
    // is again startX + radius and y = startY + 2 * radiusY.
    if (fraction <= 0.5) {
      point.x =        startX + 2 * radius *fraction*2;

      point.y = radiusY + startY - (float) Math.sqrt(1 - (point.x -startX- radius) * (point.x -startX- radius) / radius / radius) * radiusY;
    } else {
      point.x = startX +2*radius- 2 * radius * (fraction - 0.5f)*2;

      point.y = radiusY + startY + (float) Math.sqrt(1 - (point.x -startX- radius) * (point.x -startX- radius) / radius / radius) * radiusY;
    }
    return point;
  }
}
