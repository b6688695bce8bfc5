/*
 * Runs BlockHistoryPresenter.deleteAllInBackground when the clear-history Flowable is subscribed,
 * passing the emitter so that the presenter can complete it.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class ClearHistoryEmitter implements FlowableOnSubscribe {
    private final BlockHistoryPresenter presenter;

    public ClearHistoryEmitter(BlockHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.deleteAllInBackground(emitter);
        } catch (Throwable throwable) {
            // Flowable.create catches whatever subscribe throws and signals it downstream as
            // onError.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
