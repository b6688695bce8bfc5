/*
 * Turns each contact cursor row into a ContactBean via ContactPickerPresenter.buildContact. Any
 * exception is rethrown unchanged, and the map operator then turns it into the stream's onError.
 */
package app.ads;

import android.database.Cursor;

import io.reactivex.functions.Function;

class ContactMapper implements Function {
    public static final ContactMapper INSTANCE = new ContactMapper();

    @Override
    public Object apply(Object contact) {
        try {
            return ContactPickerPresenter.buildContact((Cursor) contact);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
