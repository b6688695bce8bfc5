/*
 * RxJava Action that calls FileCleanPresenter.onComplete; because run declares no checked
 * exceptions, anything onComplete throws escapes through the generic rethrow unchanged instead of
 * being wrapped.
 */
package app.ads;

import io.reactivex.functions.Action;

class CompleteRunnable implements Action {
    private final FileCleanPresenter presenter;

    public CompleteRunnable(FileCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.onComplete();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
