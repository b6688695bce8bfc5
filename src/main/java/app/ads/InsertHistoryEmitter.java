/*
 * Defers BlockHistoryRepository.insertHistory until the Flowable from save is subscribed; the
 * repository then writes the entry, emits true and completes.
 */
package app.ads;

import com.bs.callblock.bean.BlockHistoryBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class InsertHistoryEmitter implements FlowableOnSubscribe {
    private final BlockHistoryRepository repository;
    private final BlockHistoryBean bean;

    public InsertHistoryEmitter(BlockHistoryRepository repository, BlockHistoryBean bean) {
        this.repository = repository;
        this.bean = bean;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            repository.insertHistory(bean, emitter);
        } catch (Throwable e) {
            // Rethrown unchanged; Flowable.create catches it and signals it as onError.
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
