/*
 * Flowable source for BlockNumberPresenter.loadBlockNumbers. On subscription the presenter reads
 * every repository page and sends all the rows as one list before completing.
 */
package app.ads;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class BlockNumberEmitter implements FlowableOnSubscribe<List<BlockListBean>> {
    private final BlockNumberPresenter presenter;

    public BlockNumberEmitter(BlockNumberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<List<BlockListBean>> emitter) {
        try {
            presenter.emitBlockNumbers(emitter);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    /**
     * Throws checked exceptions without declaring them; because T is erased, the original
     * throwable reaches Flowable.create's onError path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
