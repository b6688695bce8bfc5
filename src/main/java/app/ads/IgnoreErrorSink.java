/*
 * Shared stateless error consumer for the subscription made in computeSizes; it routes each
 * Throwable to WhatsDetailPresenter.ignoreError, whose body is empty, so size-calculation errors
 * are dropped.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class IgnoreErrorSink implements Consumer {
    public static final IgnoreErrorSink INSTANCE = new IgnoreErrorSink();

    @Override
    public void accept(Object error) {
        try {
            WhatsDetailPresenter.ignoreError((Throwable) error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
