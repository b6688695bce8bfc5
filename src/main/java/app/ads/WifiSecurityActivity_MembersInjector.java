/*
 * Injects WifiSecurityActivity by passing the activity and the presenter provider to
 * BaseActivityMembersInjector.injectActivity. injectMembers is the injection entry point and
 * forwards to injectActivity.
 */
package app.ads;

import com.bs.wifi.activity.WifiSecurityActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSecurityActivity_MembersInjector implements MembersInjector<WifiSecurityActivity> {
    private final Provider<WifiScanPresenter> presenterProvider;

    public WifiSecurityActivity_MembersInjector(Provider<WifiScanPresenter> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<WifiSecurityActivity> create(Provider<WifiScanPresenter> provider) {
        return new WifiSecurityActivity_MembersInjector(provider);
    }

    public void injectActivity(WifiSecurityActivity wifiSecurityActivity) {
        // A non-null activity is delegated and the method returns. A null one falls through to the
        // explicit NullPointerException.
        if (wifiSecurityActivity != null) {
            BaseActivityMembersInjector.injectActivity(wifiSecurityActivity, this.presenterProvider);
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    @Override
    public void injectMembers(WifiSecurityActivity obj) {
        injectActivity(obj);
    }
}
