/*
 * A Dagger members injector for the permission detail activity. It holds a provider of the
 * uninstall presenter. On injectMembers it rejects a null activity, then passes the activity and
 * the provider to the shared base-activity injector, which does the injection.
 */
package app.ads;

import com.bs.appmanager.activity.PermissionDetailActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppManagerPermissionInjector implements MembersInjector<PermissionDetailActivity> {
    private final Provider<UninstallPresenter> presenterProvider;

    @Override
    public void injectMembers(PermissionDetailActivity instance) {
        injectActivity(instance);
    }

    public AppManagerPermissionInjector(Provider<UninstallPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PermissionDetailActivity> create(Provider<UninstallPresenter> presenterProvider) {
        return new AppManagerPermissionInjector(presenterProvider);
    }

    public void injectActivity(PermissionDetailActivity instance) {
        // Fails right away on null, so the shared injector never gets a null target.
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        BaseActivityMembersInjector.injectActivity(instance, presenterProvider);
    }
}
