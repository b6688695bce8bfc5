/*
 * Marker interface over the raw Presenter type that adds no methods.
 */
package app.ads;

public interface BasePresenterContract extends Presenter {

}
