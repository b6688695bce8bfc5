/*
 * Adapts BlockNumberRepository.insertOrUpdate into a FlowableOnSubscribe, so the check-and-insert
 * runs only when the Flowable from save is subscribed.
 */
package app.ads;

import com.bs.callblock.bean.BlockNumberBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class BlockNumberInsertEmitter implements FlowableOnSubscribe {
    private final BlockNumberRepository repository;
    private final BlockNumberBean bean;

    public BlockNumberInsertEmitter(BlockNumberRepository repository, BlockNumberBean bean) {
        this.repository = repository;
        this.bean = bean;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            repository.insertOrUpdate(bean, emitter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws the given throwable unchanged. The unchecked cast to T lets checked exceptions leave
     * subscribe, and the RuntimeException return type allows callers to write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
