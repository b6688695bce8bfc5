/*
 * Routes an import failure to ContactPickerPresenter.onImportError, which reports failure to the
 * view with a null list rather than the list that was attempted.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ImportErrorConsumer implements Consumer {
    private final ContactPickerPresenter presenter;

    public ImportErrorConsumer(ContactPickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) {
        try {
            presenter.onImportError((Throwable) throwable);
        } catch (Throwable throwable1) {
            throw rethrow(throwable1);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
