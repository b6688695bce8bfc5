/*
 * Flowable source for BlockListPresenter.loadBlockList. On subscription it lets the presenter push
 * rows into the emitter. It passes along the contact flag, which decides whether blocked-number
 * pages follow the header rows.
 */
package app.ads;

import com.bs.callblock.bean.BlockListBean;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class BlockListEmitter implements FlowableOnSubscribe<List<BlockListBean>> {
    private final BlockListPresenter presenter;
    private final boolean contact;

    public BlockListEmitter(BlockListPresenter presenter, boolean contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void subscribe(FlowableEmitter<List<BlockListBean>> emitter) {
        try {
            presenter.emitBlockList(contact, emitter);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    /**
     * Lets checked exceptions from emitBlockList escape subscribe unwrapped; Flowable.create then
     * delivers them to onError.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
