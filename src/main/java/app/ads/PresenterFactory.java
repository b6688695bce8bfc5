/*
 * Dagger factory that makes a fresh FileCleanPresenter on every get: it builds the presenter with
 * its no-argument constructor, then runs the supplied members injector on it before returning it.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory {
    private final MembersInjector<FileCleanPresenter> membersInjector;

    public PresenterFactory(MembersInjector<FileCleanPresenter> presenterMembersInjector) {
        this.membersInjector = presenterMembersInjector;
    }

    public FileCleanPresenter newPresenter() {
        // MembersInjectors.injectMembers returns the same instance once injection is done.
        return MembersInjectors.injectMembers(membersInjector, new FileCleanPresenter());
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public static Factory<FileCleanPresenter> create(MembersInjector<FileCleanPresenter> presenterMembersInjector) {
        return new PresenterFactory(presenterMembersInjector);
    }
}
