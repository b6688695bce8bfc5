package app.ads;

import android.content.Context;

import app.ads.bfb;
import app.ads.bfc;

/**
 * Starts the contact cursor emission when the source is subscribed.
 */
class ContactQueryEmitter implements bfc {
    private final ContactPickerPresenter presenter;
    private final Context context;

    public ContactQueryEmitter(ContactPickerPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void b(bfb emitter) {
        try {
            presenter.emitContacts(context, emitter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows a checked exception without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
