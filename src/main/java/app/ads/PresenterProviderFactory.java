/*
 * Dagger factory that makes a new WhatsDetailPresenter for each get call: the presenter is built
 * with its empty @Inject constructor, and the supplied members injector then fills its members
 * before it is returned.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterProviderFactory implements Factory {
    private final MembersInjector<WhatsDetailPresenter> membersInjector;

    public PresenterProviderFactory(MembersInjector<WhatsDetailPresenter> presenterProviderMembersInjector) {
        this.membersInjector = presenterProviderMembersInjector;
    }

    public WhatsDetailPresenter newPresenter() {
        // MembersInjectors.injectMembers returns the same instance once injection is done.
        return MembersInjectors.injectMembers(membersInjector, new WhatsDetailPresenter());
    }

    @Override
    public Object get() {
        return newPresenter();
    }

    public static Factory<WhatsDetailPresenter> create(
            MembersInjector<WhatsDetailPresenter> presenterProviderMembersInjector) {
        return new PresenterProviderFactory(presenterProviderMembersInjector);
    }
}
