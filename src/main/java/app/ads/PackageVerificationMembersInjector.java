/*
 * Dagger members injector for PackageVerificationActivity: it casts the object it receives and has
 * BaseActivityMembersInjector fill the activity's members using the FullScanPresenter provider.
 */
package app.ads;

import com.bs.installer.PackageVerificationActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageVerificationMembersInjector implements MembersInjector {

    private final Provider<FullScanPresenter> presenterProvider;

    @Override
    public void injectMembers(Object obj) {
        // Any object that is not a PackageVerificationActivity fails here with ClassCastException.
        inject((PackageVerificationActivity) obj);
    }

    public PackageVerificationMembersInjector(Provider<FullScanPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PackageVerificationActivity> create(Provider<FullScanPresenter> provider) {
        return new PackageVerificationMembersInjector(provider);
    }

    public void inject(PackageVerificationActivity packageVerificationActivity) {
        // A null activity is rejected with NullPointerException instead of being skipped, so an
        // injection call with no target fails at once rather than silently doing nothing.
        if (packageVerificationActivity != null) {
            BaseActivityMembersInjector.injectActivity(packageVerificationActivity, this.presenterProvider);
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
