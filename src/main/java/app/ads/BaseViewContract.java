/*
 * Marker interface extending MvpView that declares no methods.
 */
package app.ads;

public interface BaseViewContract extends MvpView {
}
