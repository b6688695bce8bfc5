/*
 * Builds WifiScanPresenter for injection in two steps. The constructor receives the repository
 * from its provider, then the members injector fills the injected model field. Each get call
 * produces a new presenter.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WifiScanPresenter_Factory implements Factory<WifiScanPresenter> {
    private final MembersInjector<WifiScanPresenter> membersInjector;
    private final Provider<AntivirusRepository> serviceProvider;

    public WifiScanPresenter_Factory(MembersInjector<WifiScanPresenter> membersInjector,
                                     Provider<AntivirusRepository> serviceProvider) {
        this.membersInjector = membersInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public WifiScanPresenter get() {
        // injectMembers fills the fields and returns the same instance, so model is set before the
        // presenter is handed out.
        return MembersInjectors.injectMembers(
                membersInjector, new WifiScanPresenter(serviceProvider.get()));
    }

    /**
     * Static creation point taking the same two providers as the constructor.
     */
    public static Factory<WifiScanPresenter> create(
            MembersInjector<WifiScanPresenter> membersInjector,
            Provider<AntivirusRepository> serviceProvider) {
        return new WifiScanPresenter_Factory(membersInjector, serviceProvider);
    }
}
