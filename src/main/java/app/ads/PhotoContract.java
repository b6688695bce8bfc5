package app.ads;

/**
 * Presenter of the photo clean screen; it adds nothing to the base presenter.
 */
public interface PhotoContract extends Presenter<PhotoContractView> {
}
