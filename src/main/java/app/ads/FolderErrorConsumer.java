/*
 * Error handler for the folder stream in FileHomePresenter.subscribeEvents. It passes the
 * Throwable to the empty ignoreError3, so folder errors are dropped.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class FolderErrorConsumer implements Consumer {
    public static final FolderErrorConsumer INSTANCE = new FolderErrorConsumer();

    public FolderErrorConsumer() {
    }

    @Override
    public void accept(Object p0) {
        try {
            FileHomePresenter.ignoreError3((Throwable)p0);
        } catch (Throwable __ex) {
            throw sneakyThrow2(__ex);
        }
    }

    /**
     * The erased generic cast rethrows checked exceptions unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow2(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
