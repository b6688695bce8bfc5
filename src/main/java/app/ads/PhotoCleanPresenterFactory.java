package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that creates a new PhotoCleanPresenter on each call and injects its fields before
 * returning it.
 */
public final class PhotoCleanPresenterFactory implements Factory {
    private final MembersInjector<PhotoCleanPresenter> membersInjector;

    public PhotoCleanPresenterFactory(MembersInjector<PhotoCleanPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public PhotoCleanPresenter provideInstance() {
        return MembersInjectors.injectMembers(this.membersInjector, new PhotoCleanPresenter());
    }

    public static Factory<PhotoCleanPresenter> create(MembersInjector<PhotoCleanPresenter> injector) {
        return new PhotoCleanPresenterFactory(injector);
    }

    @Override
    public Object get() {
        // Raw Factory bridge; never returns a shared instance.
        return this.provideInstance();
    }
}
