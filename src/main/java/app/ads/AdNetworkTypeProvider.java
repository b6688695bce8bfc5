/*
 * Declares a single lookup that turns a string tag into an integer type.
 */
package app.ads;

public interface AdNetworkTypeProvider {
    int getAdNetworkType(String tag);
}
