/*
 * Runs BlockHistoryPresenter.queryAllHistory when the history Flowable is subscribed, letting it
 * emit the merged list and complete.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class QueryHistoryEmitter implements FlowableOnSubscribe {
    private final BlockHistoryPresenter presenter;

    public QueryHistoryEmitter(BlockHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.queryAllHistory(emitter);
        } catch (Throwable throwable) {
            // Rethrown unchanged; Flowable.create signals it as onError, which reaches
            // HistoryErrorConsumer.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
