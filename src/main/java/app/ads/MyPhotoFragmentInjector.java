/*
 * Dagger members injector for MyPhotoFragment. injectMembers forwards to injectFragment, which
 * throws a NullPointerException for a null fragment and otherwise passes the fragment and the
 * ScanPresenter provider to BaseFragmentMembersInjector.injectFragment. create builds the
 * injector.
 */
package app.ads;

import com.bs.photoclean.fragment.MyPhotoFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that places a ScanPresenter from the provider into the fragment.
 */
public final class MyPhotoFragmentInjector implements MembersInjector<MyPhotoFragment> {
    private final Provider<ScanPresenter> presenterProvider;

    public MyPhotoFragmentInjector(Provider<ScanPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(MyPhotoFragment instance) {
        injectFragment(instance);
    }

    public static MembersInjector<MyPhotoFragment> create(Provider<ScanPresenter> presenterProvider) {
        return new MyPhotoFragmentInjector(presenterProvider);
    }

    public void injectFragment(MyPhotoFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectFragment( instance,presenterProvider);
    }
}
