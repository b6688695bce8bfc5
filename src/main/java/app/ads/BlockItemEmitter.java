/*
 * Flowable source used by BlockListPresenter.removeBlock: on subscription it asks the presenter to
 * delete the captured row's number and then complete the emitter.
 */
package app.ads;

import com.bs.callblock.bean.BlockListBean;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class BlockItemEmitter implements FlowableOnSubscribe<Object> {
    private final BlockListPresenter presenter;
    private final BlockListBean bean;

    public BlockItemEmitter(BlockListPresenter presenter, BlockListBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void subscribe(FlowableEmitter<Object> emitter) {
        try {
            presenter.deleteBlock(bean, emitter);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    /**
     * Throws any throwable without declaring it. T is inferred as RuntimeException at the call
     * site and the cast is erased, so Flowable.create catches the original exception and routes it
     * to onError.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
