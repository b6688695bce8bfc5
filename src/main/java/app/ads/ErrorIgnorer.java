/*
 * Shared error handler for calculateTotalSize. It passes each Throwable to the empty
 * FileDetailPresenter.ignoreError, so a failed size sum leaves the view unchanged.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ErrorIgnorer implements Consumer {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    public ErrorIgnorer() {

    }

    @Override
    public void accept(Object p0) {
        try {
            FileDetailPresenter.ignoreError((Throwable) p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased cast lets a checked exception escape accept without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
