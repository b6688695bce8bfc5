/*
 * Dagger members injector for ScreenShotsFragment. injectMembers rejects a null fragment with a
 * NullPointerException; otherwise it hands the fragment and its PhotoCleanPresenter provider to
 * BaseFragmentMembersInjector.injectFragment. The provider is fixed at construction, and create is
 * the static factory.
 */
package app.ads;

import com.bs.photoclean.fragment.ScreenShotsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a PhotoCleanPresenter from the provider into the fragment.
 */
public final class ScreenShotsFragmentInjector implements MembersInjector<ScreenShotsFragment> {
    private final Provider<PhotoCleanPresenter> presenterProvider;

    public ScreenShotsFragmentInjector(Provider<PhotoCleanPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ScreenShotsFragment instance) {
        injectFragment(instance);
    }

    public static MembersInjector<ScreenShotsFragment> create(Provider<PhotoCleanPresenter> presenterProvider) {
        return new ScreenShotsFragmentInjector(presenterProvider);
    }

    public void injectFragment(ScreenShotsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectFragment( instance,presenterProvider);
    }
}
