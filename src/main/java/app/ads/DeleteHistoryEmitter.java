/*
 * Holds the history entry to delete. Once the Flowable built in
 * BlockHistoryPresenter.deleteHistory is subscribed, it runs deleteHistoryInBackground, which
 * deletes that entry and completes the emitter.
 */
package app.ads;

import com.bs.callblock.bean.BlockHistoryBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DeleteHistoryEmitter implements FlowableOnSubscribe {
    private final BlockHistoryPresenter presenter;
    private final BlockHistoryBean bean;

    public DeleteHistoryEmitter(BlockHistoryPresenter presenter, BlockHistoryBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.deleteHistoryInBackground(bean, emitter);
        } catch (Throwable throwable) {
            // Rethrown unchanged; Flowable.create catches it and signals it as onError.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
