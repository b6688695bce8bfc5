/*
 * Supplies ContactPickerPresenter instances for dependency injection. Each get builds a new
 * presenter with the no-argument constructor, then has the members injector fill its injected
 * fields, such as blockNumberRepository.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactPresenterFactory implements Factory<ContactPickerPresenter> {
    private final MembersInjector<ContactPickerPresenter> membersInjector;

    @Override
    public ContactPickerPresenter get() {
        // Creates a new presenter on every call; nothing is cached.
        return createPresenter();
    }

    public ContactPresenterFactory(MembersInjector<ContactPickerPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public ContactPickerPresenter createPresenter() {
        return (ContactPickerPresenter) MembersInjectors.injectMembers(this.membersInjector, new ContactPickerPresenter());
    }

    public static Factory<ContactPickerPresenter> create(MembersInjector<ContactPickerPresenter> membersInjector) {
        return new ContactPresenterFactory(membersInjector);
    }
}
