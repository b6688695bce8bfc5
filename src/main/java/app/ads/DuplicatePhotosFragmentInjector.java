package app.ads;

import com.bs.photoclean.fragment.DuplicatePhotosFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a DuplicatePhotosPresenter from the provider into the
 * fragment.
 */
public final class DuplicatePhotosFragmentInjector implements MembersInjector<DuplicatePhotosFragment> {
    private final Provider<DuplicatePhotosPresenter> presenterProvider;

    public DuplicatePhotosFragmentInjector(Provider<DuplicatePhotosPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(DuplicatePhotosFragment instance) {
        injectFragment(instance);
    }

    public static MembersInjector<DuplicatePhotosFragment> create(Provider<DuplicatePhotosPresenter> presenterProvider) {
        return new DuplicatePhotosFragmentInjector(presenterProvider);
    }

    /**
     * A null instance throws NullPointerException before the provider is touched.
     */
    public void injectFragment(DuplicatePhotosFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentFieldInjector.injectPresenter( instance,presenterProvider);
    }
}
