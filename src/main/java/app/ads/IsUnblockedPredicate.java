/*
 * Filters the contact cursor stream, keeping only rows for which
 * ContactPickerPresenter.isUnblocked finds a non-empty number with no block entry.
 */
package app.ads;

import android.database.Cursor;

import io.reactivex.functions.Predicate;

class IsUnblockedPredicate implements Predicate {
    private final ContactPickerPresenter presenter;

    public IsUnblockedPredicate(ContactPickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(Object contact) {
        return presenter.isUnblocked((Cursor) contact);
    }
}
