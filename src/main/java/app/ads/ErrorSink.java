/*
 * Stateless consumer shared through INSTANCE; each error is cast to Throwable and handed to
 * FileCleanPresenter.ignoreError, and anything thrown there escapes unchanged.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ErrorSink implements Consumer {
    public static final ErrorSink INSTANCE = new ErrorSink();

    @Override
    public void accept(Object error) {
        try {
            FileCleanPresenter.ignoreError((Throwable) error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
