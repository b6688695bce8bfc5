/*
 * Empty AppView presenter; the @Inject constructor lets Dagger build it.
 */
package app.ads;

import javax.inject.Inject;

public class AppPresenter extends BasePresenter<AppView> {

    @Inject
    public AppPresenter() {
    }
}
