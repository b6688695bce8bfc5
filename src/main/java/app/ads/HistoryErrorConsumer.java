/*
 * Shared, stateless error consumer for history loading that passes the received Throwable to the
 * static BlockHistoryPresenter.onError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class HistoryErrorConsumer implements Consumer {
    public static final HistoryErrorConsumer INSTANCE = new HistoryErrorConsumer();

    @Override
    public void accept(Object t) {
        try {
            BlockHistoryPresenter.onError((Throwable) t);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
