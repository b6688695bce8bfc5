/*
 * Dagger factory for MultiAppPresenterImpl. Each get builds a new presenter and runs the members
 * injector on it before returning it, so every caller receives a distinct, injected instance.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MultiAppPresenterFactory implements Factory<MultiAppPresenterImpl> {

    private final MembersInjector<MultiAppPresenterImpl> membersInjector;

    @Override
    public MultiAppPresenterImpl get() {
        return  createPresenter();
    }

    public MultiAppPresenterFactory(MembersInjector<MultiAppPresenterImpl> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public MultiAppPresenterImpl createPresenter() {
        return
                MembersInjectors.injectMembers(membersInjector, new MultiAppPresenterImpl());

    }

    /**
     * Static entry point that returns the same factory the constructor builds.
     */
    public static Factory<MultiAppPresenterImpl> create(MembersInjector<MultiAppPresenterImpl> membersInjector) {
        return new MultiAppPresenterFactory(membersInjector);
    }
}
