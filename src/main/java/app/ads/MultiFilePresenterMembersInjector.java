package app.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FileDetailPresenter.store from a Provider<MediaDao>. The factory runs this after building
 * each presenter.
 */
public final class MultiFilePresenterMembersInjector implements MembersInjector<FileDetailPresenter> {
    private final Provider<MediaDao> storeProvider;

    @Override
    public void injectMembers(FileDetailPresenter instance) {
        injectStore(instance);
    }

    public MultiFilePresenterMembersInjector(Provider<MediaDao> storeProvider) {
        this.storeProvider = storeProvider;
    }

    public static MembersInjector<FileDetailPresenter> create(Provider<MediaDao> storeProvider) {
        return new MultiFilePresenterMembersInjector(storeProvider);
    }

    /**
     * Throws on a null instance instead of failing later. Otherwise it calls the provider once per
     * injection and assigns the result to store.
     */
    public void injectStore(FileDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.store = storeProvider.get();
    }
}
