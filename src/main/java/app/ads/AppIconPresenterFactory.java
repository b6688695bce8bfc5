/*
 * Supplies AppIconPresenter instances for Dagger. Each get call constructs a new presenter and
 * passes it through the stored members injector before returning it.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppIconPresenterFactory implements Factory<AppIconPresenter> {
    private final MembersInjector<AppIconPresenter> membersInjector;

    public AppIconPresenterFactory(MembersInjector<AppIconPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public AppIconPresenter get() {
        // A fresh instance is made on every call, so presenters are never shared between callers.
        return MembersInjectors.injectMembers(membersInjector, new AppIconPresenter());
    }

    public static Factory<AppIconPresenter> create(MembersInjector<AppIconPresenter> membersInjector) {
        return new AppIconPresenterFactory(membersInjector);
    }
}
