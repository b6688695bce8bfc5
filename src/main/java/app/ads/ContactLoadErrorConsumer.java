/*
 * Shared, stateless error handler for contact loading that prints the stack trace of the Throwable
 * it receives.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ContactLoadErrorConsumer implements Consumer {
    public static final ContactLoadErrorConsumer INSTANCE = new ContactLoadErrorConsumer();

    @Override
    public void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
