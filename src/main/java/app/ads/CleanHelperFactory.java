/*
 * Supplies AlbumPresenter instances for dependency injection. Each get call builds a new presenter
 * with its no-argument constructor, then the stored members injector fills its injected fields.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CleanHelperFactory implements Factory {
    private final MembersInjector<AlbumPresenter> membersInjector;

    public CleanHelperFactory(MembersInjector<AlbumPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public AlbumPresenter provideInstance() {
        // Injection runs after construction, so injected fields are still unset inside the
        // presenter's constructor.
        return MembersInjectors.injectMembers(this.membersInjector, new AlbumPresenter());
    }

    public static Factory<AlbumPresenter> create(MembersInjector<AlbumPresenter> injector) {
        return new CleanHelperFactory(injector);
    }

    @Override
    public Object get() {
        return provideInstance();
    }
}
