/*
 * Plain holder for the left, top, right and bottom edges of a rectangle.
 */
package app.ads;

public class PositionBounds {

    public int rectLeft;
    public int rectTop;
    public int rectRight;
    public int rectBottom;

}
