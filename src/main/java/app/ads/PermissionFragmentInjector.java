/*
 * A Dagger members injector for the permission fragment. It holds a provider of the permission
 * presenter. On injectMembers it rejects a null fragment, then passes the fragment and the
 * provider to the shared base-fragment injector.
 */
package app.ads;

import com.bs.appmanager.fragment.PermissionFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionFragmentInjector implements MembersInjector<PermissionFragment> {
    private final Provider<PermissionPresenter> presenterProvider;

    @Override
    public void injectMembers(PermissionFragment instance) {
        injectFragment(instance);
    }

    public PermissionFragmentInjector(Provider<PermissionPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PermissionFragment> create(Provider<PermissionPresenter> presenterProvider) {
        return new PermissionFragmentInjector(presenterProvider);
    }

    public void injectFragment(PermissionFragment instance) {
        // Fails right away on null, so the shared injector never gets a null target.
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        BaseFragmentMembersInjector.injectFragment(instance, presenterProvider);
    }
}
