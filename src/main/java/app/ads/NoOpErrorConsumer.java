/*
 * Shared error handler for the clean stream; it passes the error to ignoreError, which does
 * nothing, so a failing clean run ends without the view being told.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class NoOpErrorConsumer implements Consumer {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    public NoOpErrorConsumer() {
    }

    @Override
    public void accept(Object throwable) {
        try {
            JunkCleanPresenter.ignoreError((Throwable) throwable);
        } catch (Throwable throwable2) {
            throw rethrow(throwable2);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
