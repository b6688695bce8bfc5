/*
 * Forwards each step code the scanner emits to onScanResult; step 2 triggers building and showing
 * the junk groups.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class CleanStepConsumer implements Consumer {
    private final JunkCleanPresenter presenter;

    public CleanStepConsumer(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) {
        try {
            presenter.onScanResult((Integer) obj);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Casting to the inferred unchecked type lets a checked exception leave accept unwrapped and
     * undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
