/*
 * Dagger factory that builds a SelectAppPresenter with its no-argument constructor and then runs
 * the members injector on it, so each get call yields a new, already injected presenter.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppListPresenterFactory implements Factory {

    private final MembersInjector<SelectAppPresenter> membersInjector;

    @Override
    public Object get() {
        return createPresenter();
    }

    public AppListPresenterFactory(MembersInjector<SelectAppPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public SelectAppPresenter createPresenter() {
        // Injection runs only after the constructor returns, so injected members are not yet set
        // while the constructor body runs.
        return MembersInjectors.injectMembers(membersInjector, new SelectAppPresenter());
    }

    public static Factory<SelectAppPresenter> create(MembersInjector<SelectAppPresenter> injector) {
        return new AppListPresenterFactory(injector);
    }
}
