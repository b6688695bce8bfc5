package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppSelectModelFactory implements Factory<AppSelectModel> {

    private final MembersInjector<AppSelectModel> membersInjector;

    public AppSelectModelFactory(MembersInjector<AppSelectModel> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public AppSelectModel get() {
        // Every get() builds a new model, and member injection runs after the constructor.
        return MembersInjectors.injectMembers(membersInjector, new AppSelectModel());
    }

    public static Factory<AppSelectModel> create(MembersInjector<AppSelectModel> membersInjector) {
        return new AppSelectModelFactory(membersInjector);
    }
}
