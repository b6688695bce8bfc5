/*
 * A Dagger members injector for the APK files fragment. It holds a provider of the scan presenter.
 * On injectMembers it rejects a null fragment, then hands the fragment and that provider to the
 * shared base-fragment injector, which does the actual injection.
 */
package app.ads;

import com.bs.appmanager.fragment.ApkFilesFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApkFilesFragmentInjector implements MembersInjector<ApkFilesFragment> {
    private final Provider<ApkScanPresenter> presenterProvider;

    @Override
    public void injectMembers(ApkFilesFragment instance) {
        injectFragment(instance);
    }

    public ApkFilesFragmentInjector(Provider<ApkScanPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ApkFilesFragment> create(Provider<ApkScanPresenter> presenterProvider) {
        return new ApkFilesFragmentInjector(presenterProvider);
    }

    public void injectFragment(ApkFilesFragment instance) {
        // Fails right away on null, so the shared injector never gets a null target.
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        BaseFragmentMembersInjector.injectFragment(instance, presenterProvider);
    }
}
