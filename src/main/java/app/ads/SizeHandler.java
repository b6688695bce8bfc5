/*
 * onNext consumer used by computeSizes: it casts each emitted item to String, the formatted total
 * size, and passes it to presenter.onSizeText, which shows it on an attached view.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeHandler implements Consumer {

    private final WhatsDetailPresenter presenter;

    public SizeHandler(WhatsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object text) {
        try {
            presenter.onSizeText((String) text);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
