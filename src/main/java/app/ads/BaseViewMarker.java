package app.ads;

/**
 * Marker type that adds nothing to BaseView.
 */
public interface BaseViewMarker extends BaseView {
}
