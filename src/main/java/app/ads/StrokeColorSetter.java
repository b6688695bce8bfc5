/*
 * Callback that RoundCornerHelper.updateStrokeColor uses to apply the resolved stroke colour.
 */
package app.ads;

public interface StrokeColorSetter {
    void setStrokeColor(int color);
}
