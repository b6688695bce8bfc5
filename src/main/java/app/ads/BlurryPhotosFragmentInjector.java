/*
 * Dagger members injector for BlurryPhotosFragment. injectMembers rejects a null fragment with a
 * NullPointerException; otherwise it hands the fragment and its PhotoCleanPresenter provider to
 * BaseFragmentMembersInjector.injectFragment. The provider is fixed at construction, and create is
 * the static factory.
 */
package app.ads;

import com.bs.photoclean.fragment.BlurryPhotosFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a PhotoCleanPresenter from the provider into the fragment.
 */
public final class BlurryPhotosFragmentInjector implements MembersInjector<BlurryPhotosFragment> {
    private final Provider<PhotoCleanPresenter> presenterProvider;

    public BlurryPhotosFragmentInjector(Provider<PhotoCleanPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BlurryPhotosFragment instance) {
        injectFragment(instance);
    }

    public static MembersInjector<BlurryPhotosFragment> create(Provider<PhotoCleanPresenter> presenterProvider) {
        return new BlurryPhotosFragmentInjector(presenterProvider);
    }

    public void injectFragment(BlurryPhotosFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectFragment( instance,presenterProvider);
    }
}
