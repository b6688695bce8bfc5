package app.ads;

/**
 * Marker type that adds nothing to BasePresenter.
 */
public interface BasePresenterMarker extends BasePresenter {
}
