/*
 * Mutable width and height pair with no validation; AdConfig.sizes keeps a list of these.
 */
package app.ads;

public class BannerSize {
    public int width;
    public int height;
}
