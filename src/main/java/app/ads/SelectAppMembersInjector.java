/*
 * Casts the object handed to injectMembers to SelectAppActivity and delegates to
 * BaseActivityMembersInjector with the stored provider; create is the static entry used to build
 * one.
 */
package app.ads;

import com.bs.gameboost.activity.SelectAppActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for SelectAppActivity, supplying the SelectAppPresenter provider.
 */
public final class SelectAppMembersInjector implements MembersInjector {

    private final Provider<SelectAppPresenter> presenterProvider;

    @Override
    public void injectMembers(Object obj) {
        inject((SelectAppActivity) obj);
    }

    public SelectAppMembersInjector(Provider<SelectAppPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectAppActivity> create(Provider<SelectAppPresenter> provider) {
        return new SelectAppMembersInjector(provider);
    }

    public void inject(SelectAppActivity selectAppActivity) {
        // A null activity raises NullPointerException with a fixed message, and any
        // non-SelectAppActivity passed to injectMembers fails at the cast with ClassCastException.
        if (selectAppActivity != null) {
            BaseActivityMembersInjector.injectActivity(selectAppActivity, this.presenterProvider);
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
