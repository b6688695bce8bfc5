/*
 * Sets the injected dataManager field of a PhotoCleanPresenter from a Provider. The raw
 * injectMembers casts its argument and delegates to inject. A value is fetched from the provider
 * on each injection, so whether presenters share one manager depends on that provider.
 */
package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoCleanPresenterMembersInjector implements MembersInjector {
    private final Provider<PhotoDataManager> dataManagerProvider;

    public PhotoCleanPresenterMembersInjector(Provider<PhotoDataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public void inject(PhotoCleanPresenter presenter) {
        // A null target fails at once with NullPointerException instead of failing later inside
        // the presenter.
        if (presenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            presenter.dataManager = this.dataManagerProvider.get();
        }
    }

    public static MembersInjector<PhotoCleanPresenter> create(Provider<PhotoDataManager> provider) {
        return new PhotoCleanPresenterMembersInjector(provider);
    }

    @Override
    public void injectMembers(Object instance) {
        // Any argument other than a PhotoCleanPresenter fails the cast with ClassCastException. A
        // null passes the cast and reaches the null check in inject.
        this.inject((PhotoCleanPresenter) instance);
    }
}
