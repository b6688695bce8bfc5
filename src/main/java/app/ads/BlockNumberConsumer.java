/*
 * Subscriber callback for BlockNumberPresenter.loadBlockNumbers. The single gathered list of
 * number rows is passed to showBlockNumbers, which drops it when it is empty.
 */
package app.ads;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;
import io.reactivex.functions.Consumer;

class BlockNumberConsumer implements Consumer<List<BlockListBean>> {
    private final BlockNumberPresenter presenter;

    public BlockNumberConsumer(BlockNumberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<BlockListBean> bean) {
        try {
            presenter.showBlockNumbers(bean);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    /**
     * Rethrows checked exceptions from showBlockNumbers unwrapped, using an erased generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
