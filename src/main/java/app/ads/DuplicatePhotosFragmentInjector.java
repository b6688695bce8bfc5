/*
 * Dagger members injector for DuplicatePhotosFragment. A null fragment is rejected with a
 * NullPointerException; any other fragment is handed, with the PhotoCleanSubPresenter provider set
 * at construction, to BaseFragmentMembersInjector.injectFragment. injectMembers simply forwards to
 * injectFragment, and create is the static factory.
 */
package app.ads;

import com.bs.photoclean.fragment.DuplicatePhotosFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a PhotoCleanSubPresenter from the provider into the
 * fragment.
 */
public final class DuplicatePhotosFragmentInjector implements MembersInjector<DuplicatePhotosFragment> {
    private final Provider<PhotoCleanSubPresenter> presenterProvider;

    public DuplicatePhotosFragmentInjector(Provider<PhotoCleanSubPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(DuplicatePhotosFragment instance) {
        injectFragment(instance);
    }

    public static MembersInjector<DuplicatePhotosFragment> create(Provider<PhotoCleanSubPresenter> presenterProvider) {
        return new DuplicatePhotosFragmentInjector(presenterProvider);
    }

    public void injectFragment(DuplicatePhotosFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectFragment( instance,presenterProvider);
    }
}
