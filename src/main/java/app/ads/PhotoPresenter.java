/*
 * Injectable presenter for the photo contract, adding nothing to its base class.
 */
package app.ads;

import javax.inject.Inject;

public class PhotoPresenter extends BasePresenter<PhotoContractView> implements PhotoContract {
    @Inject
    public PhotoPresenter() {
    }


}
