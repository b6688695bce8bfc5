package app.ads;

import com.bs.photoclean.fragment.ScreenShotsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a ScreenShotsPresenter from the provider into the fragment.
 */
public final class ScreenShotsFragmentInjector implements MembersInjector<ScreenShotsFragment> {
    private final Provider<ScreenShotsPresenter> presenterProvider;

    public ScreenShotsFragmentInjector(Provider<ScreenShotsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ScreenShotsFragment instance) {
        injectFragment(instance);
    }

    public static MembersInjector<ScreenShotsFragment> create(Provider<ScreenShotsPresenter> presenterProvider) {
        return new ScreenShotsFragmentInjector(presenterProvider);
    }

    /**
     * A null instance throws NullPointerException before the provider is touched.
     */
    public void injectFragment(ScreenShotsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentFieldInjector.injectPresenter( instance,presenterProvider);
    }
}
