/*
 * Supplies presenters on demand: get delegates to newInstance, which reads the repository provider
 * afresh and runs member injection before returning, so each call yields a separate, fully
 * injected instance; create is the static way to build the factory itself.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FullScanPresenter from the repository provider and then runs
 * member injection on it, despite the class name.
 */
public final class JunkPresenterFactory implements Factory {
    private final MembersInjector<FullScanPresenter> membersInjector;
    private final Provider<AntivirusRepository> provider;

    @Override
    public Object get() {
        return newInstance();
    }

    public JunkPresenterFactory(MembersInjector<FullScanPresenter> membersInjector, Provider<AntivirusRepository> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    public FullScanPresenter newInstance() {
        // Constructor injection uses the provider's value first; field and method injection follow
        // through the MembersInjector.
        return MembersInjectors.injectMembers(this.membersInjector, new FullScanPresenter(this.provider.get()));
    }

    public static Factory<FullScanPresenter> create(MembersInjector<FullScanPresenter> membersInjector, Provider<AntivirusRepository> provider) {
        return new JunkPresenterFactory(membersInjector, provider);
    }
}
