/*
 * Flowable source for BlockNumberPresenter.removeBlockNumber. On subscription it has the presenter
 * delete the captured row's number from the repository and then complete the emitter; no items are
 * emitted.
 */
package app.ads;

import com.bs.callblock.bean.BlockListBean;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class BlockNumberDeleteEmitter implements FlowableOnSubscribe<Object> {
    private final BlockNumberPresenter presenter;
    private final BlockListBean bean;

    public BlockNumberDeleteEmitter(BlockNumberPresenter presenter, BlockListBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void subscribe(FlowableEmitter<Object> emitter) {
        try {
            presenter.deleteBlockNumber(bean, emitter);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    /**
     * A repository failure escapes subscribe unwrapped, and Flowable.create turns it into an
     * onError.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
