/*
 * Holds the Context for a contact query and, on subscription, lets
 * ContactPickerPresenter.emitContacts push cursor rows into the emitter.
 */
package app.ads;

import android.content.Context;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class ContactQueryEmitter implements FlowableOnSubscribe {
    private final ContactPickerPresenter presenter;
    private final Context context;

    public ContactQueryEmitter(ContactPickerPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.emitContacts(context, emitter);
        } catch (Throwable throwable) {
            // Rethrown unchanged so that Flowable.create, which catches exceptions thrown from
            // subscribe, turns a query failure into an onError signal.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
