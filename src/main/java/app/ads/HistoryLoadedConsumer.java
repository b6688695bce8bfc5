/*
 * Receives the merged history list from the load Flowable and passes it to
 * BlockHistoryPresenter.onHistoryLoaded, which shows it in the view only when it is non-empty.
 */
package app.ads;

import io.reactivex.functions.Consumer;

import java.util.List;

class HistoryLoadedConsumer implements Consumer {
    private final BlockHistoryPresenter presenter;

    public HistoryLoadedConsumer(BlockHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object t) {
        try {
            presenter.onHistoryLoaded((List) t);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
