package app.ads;

/**
 * Marker type that adds nothing to BaseViewContract.
 */
public interface BaseViewMarker extends BaseViewContract {
}
