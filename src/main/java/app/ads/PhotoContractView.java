package app.ads;

/**
 * View of the photo clean screen; it adds nothing to the base view.
 */
public interface PhotoContractView extends BaseViewContract {
}
