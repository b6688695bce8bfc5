/*
 * Presenter with no behaviour beyond its base class, made injectable through its empty
 * constructor.
 */
package app.ads;

import javax.inject.Inject;

public class UninstallPresenter extends BasePresenter<AppListView> implements AppListPresenter {
    String TAG = getClass().getSimpleName();
    @Inject
    public UninstallPresenter(){
    }
}
