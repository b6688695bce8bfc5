/*
 * Passes each integer the clean stream emits to onCleanStep, which ends the clean in the view when
 * the value is 1.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class CleanFinishConsumer implements Consumer {
    private final JunkCleanPresenter presenter;

    public CleanFinishConsumer(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) {
        try {
            presenter.onCleanStep((Integer) obj);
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
