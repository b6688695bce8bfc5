/*
 * Dagger factory for FullScanPresenter: each get call takes an AntivirusRepository from the
 * provider, passes it to the presenter's constructor, then runs the members injector on the new
 * instance before returning it.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FullScanPresenterFactory implements Factory {

    private final MembersInjector<FullScanPresenter> membersInjector;

    private final Provider<AntivirusRepository> repositoryProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public FullScanPresenterFactory(MembersInjector<FullScanPresenter> membersInjector, Provider<AntivirusRepository> repositoryProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
    }

    public FullScanPresenter createPresenter() {
        // The provider is asked again on every call, so whether presenters share one repository
        // depends on that provider.
        return MembersInjectors.injectMembers(membersInjector, new FullScanPresenter(this.repositoryProvider.get()));
    }

    public static Factory<FullScanPresenter> create(MembersInjector<FullScanPresenter> injector, Provider<AntivirusRepository> provider) {
        return new FullScanPresenterFactory(injector, provider);
    }
}
