/*
 * Subscriber callback for BlockListPresenter.loadBlockList. Each emitted list of rows is passed to
 * the presenter's showBlockList: the header list comes first, then the page lists.
 */
package app.ads;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;
import io.reactivex.functions.Consumer;

class BlockListConsumer implements Consumer<List<BlockListBean>> {
    private final BlockListPresenter presenter;

    public BlockListConsumer(BlockListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<BlockListBean> bean) {
        try {
            presenter.showBlockList(bean);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    /**
     * Rethrows any exception from showBlockList unwrapped, using an erased generic cast, so a
     * checked exception needs no declaration here.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
