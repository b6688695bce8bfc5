/*
 * Fills the injected blockNumberRepository field of a ContactPickerPresenter from a provider. The
 * presenter can therefore be built with its empty constructor and completed afterwards.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactPresenterMembersInjector implements MembersInjector<ContactPickerPresenter> {
    private final Provider<BlockNumberRepository> blockNumberRepositoryProvider;

    @Override
    public void injectMembers(ContactPickerPresenter instance) {
        this.injectPresenter(instance);
    }

    public ContactPresenterMembersInjector(Provider<BlockNumberRepository> blockNumberRepositoryProvider) {
        this.blockNumberRepositoryProvider = blockNumberRepositoryProvider;
    }

    public static MembersInjector<ContactPickerPresenter> create(Provider<BlockNumberRepository> blockNumberRepositoryProvider) {
        return new ContactPresenterMembersInjector(blockNumberRepositoryProvider);
    }

    /**
     * A null presenter fails at once with NullPointerException. Otherwise the provider is asked on
     * every call, so whether presenters share one repository depends on how that provider is
     * scoped.
     */
    public void injectPresenter(ContactPickerPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.blockNumberRepository = this.blockNumberRepositoryProvider.get();
        }
    }
}
