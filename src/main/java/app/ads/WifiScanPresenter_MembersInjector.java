/*
 * Fills WifiScanPresenter's injected model field after construction, taking a WifiMsgModel from
 * its provider on each call.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiScanPresenter_MembersInjector implements MembersInjector<WifiScanPresenter> {
    private final Provider<WifiMsgModel> daoProvider;

    public WifiScanPresenter_MembersInjector(Provider<WifiMsgModel> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static MembersInjector<WifiScanPresenter> create(Provider<WifiMsgModel> daoProvider) {
        return new WifiScanPresenter_MembersInjector(daoProvider);
    }

    @Override
    public void injectMembers(WifiScanPresenter instance) {
        // A null presenter fails at once with an explicit NullPointerException message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field write. It works because model is package-private and this class is in the
        // same package.
        instance.model = daoProvider.get();
    }
}
