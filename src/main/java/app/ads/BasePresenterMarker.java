package app.ads;

/**
 * Marker type that adds nothing to Presenter.
 */
public interface BasePresenterMarker extends Presenter {
}
