package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppListPresenterFactory implements Factory {

    private final MembersInjector<AppListPresenter3> membersInjector;

    @Override
    public Object get() {
        return createPresenter();
    }

    public AppListPresenterFactory(MembersInjector<AppListPresenter3> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public AppListPresenter3 createPresenter() {
        // Constructs the presenter, then runs member injection on it.
        return MembersInjectors.injectMembers(membersInjector, new AppListPresenter3());
    }

    public static Factory<AppListPresenter3> create(MembersInjector<AppListPresenter3> injector) {
        return new AppListPresenterFactory(injector);
    }
}
