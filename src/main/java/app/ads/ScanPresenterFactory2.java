package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FullScanPresenter2 from the repository provider and then runs member
 * injection.
 */
public final class ScanPresenterFactory2 implements Factory {

    private final MembersInjector<FullScanPresenter2> membersInjector;

    private final Provider<AntivirusRepository> repositoryProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public ScanPresenterFactory2(MembersInjector<FullScanPresenter2> membersInjector, Provider<AntivirusRepository> repositoryProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
    }

    public FullScanPresenter2 createPresenter() {
        // The constructor runs first, then field injection, so injected members are not yet set
        // while the constructor executes.
        return MembersInjectors.injectMembers(membersInjector, new FullScanPresenter2(this.repositoryProvider.get()));
    }

    public static Factory<FullScanPresenter2> create(MembersInjector<FullScanPresenter2> injector, Provider<AntivirusRepository> provider) {
        return new ScanPresenterFactory2(injector, provider);
    }
}
