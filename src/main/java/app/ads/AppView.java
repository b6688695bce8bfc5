/*
 * Marker view type for AppPresenter; adds nothing to MvpView.
 */
package app.ads;

public interface AppView extends MvpView {
}
