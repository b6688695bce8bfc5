/*
 * Factory that builds a new FileDetailPresenter on every get, then fills its injected fields
 * through the MembersInjector it was given.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MultiFilePresenterFactory implements Factory<FileDetailPresenter> {
    private final MembersInjector<FileDetailPresenter> injector;

    @Override
    public FileDetailPresenter get() {
        return create();
    }

    public MultiFilePresenterFactory(MembersInjector<FileDetailPresenter> injector) {
        this.injector = injector;
    }

    /**
     * The constructor itself injects nothing, so members are filled here. Without this step store
     * stays null, and emitFiles fails when it deletes rows.
     */
    public FileDetailPresenter create() {
        return MembersInjectors.injectMembers(injector, new FileDetailPresenter());
    }

    public static Factory<FileDetailPresenter> create(MembersInjector<FileDetailPresenter> injector) {
        return new MultiFilePresenterFactory(injector);
    }
}
