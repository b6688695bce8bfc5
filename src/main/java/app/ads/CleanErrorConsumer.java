/*
 * Routes an error from the scan stream to the presenter's onScanError, so the junk list is still
 * built and shown when scanning fails.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class CleanErrorConsumer implements Consumer {
    private final JunkCleanPresenter presenter;

    public CleanErrorConsumer(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) {
        try {
            presenter.onScanError((Throwable) obj);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Casting to the inferred unchecked type lets a checked exception from onScanError leave
     * accept without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
