/*
 * Error handler for the DataListener stream in FileHomePresenter.subscribeEvents. It hands each
 * Throwable to the empty ignoreError4, so a failed stream ends without any report.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class AppCountErrorConsumer implements Consumer {
    public static final AppCountErrorConsumer INSTANCE = new AppCountErrorConsumer();

    public AppCountErrorConsumer() {
    }

    @Override
    public void accept(Object p0) {
        try {
            FileHomePresenter.ignoreError4((Throwable)p0);
        } catch (Throwable __ex) {
            throw sneakyThrow2(__ex);
        }
    }

    /**
     * The cast to T is erased at runtime, so any checked exception is rethrown as it is without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow2(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
