/*
 * Feeds view.showWhiteList through a buffered Flowable: its source calls emitBlockNumbers, and the
 * consumer hands the result to showBlockNumbers. removeBlockNumber runs a second Flowable that
 * deletes one number through deleteBlockNumber. Both streams depend on the injected repository and
 * reach these package-private methods through small emitter and consumer classes.
 */
package app.ads;

import android.content.Context;

import com.bs.antivirus.R;
import com.bs.callblock.bean.BlockListBean;
import com.bs.callblock.bean.BlockNumberBean;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

public class BlockNumberPresenter extends BasePresenter<WhiteListContract.View2> implements WhiteListContract.Presenter {

    @Inject
    BlockNumberRepository repository;

    @Inject
    public BlockNumberPresenter() {
    }

    @Override
    public void loadBlockNumbers(final Context context) {
        Flowable<List<BlockListBean>> flowable = Flowable.create(new BlockNumberEmitter(this), BackpressureStrategy.BUFFER);
        Disposable d = flowable.compose(RxSchedulers.<List<BlockListBean>>ioToMainTransformer()).subscribe(new BlockNumberConsumer(this), BlockNumberErrorConsumer.INSTANCE);
        addSubscription(d);
    }

    /**
     * Unlike BlockListPresenter, pages are read with getPage(true, i), no header rows are added,
     * and exactly one list is sent before completion. Example: pages holding 3 and 0 numbers give
     * one list of 3 type 4 rows; zero pages give one empty list.
     */
    final void emitBlockNumbers(FlowableEmitter<List<BlockListBean>> emitter) throws Exception {
        List<BlockListBean> screenBeen = new ArrayList<>();
        final int pageCount = repository.getPageCount();
        // Rows from every page are gathered into the one list that is sent.
        for (int i = 0; i < pageCount; i++) {
            final List<BlockNumberBean> numbers = repository.getPage(true, i);
            if (!CollectionUtils.isEmpty(numbers)) {
                for (final BlockNumberBean blockNumberBean : numbers) {
                    final BlockListBean die = new BlockListBean();
                    die.setType(4);
                    die.setIconRes(R.drawable.icon_contact_logo);
                    die.setBlockNumber(blockNumberBean);
                    screenBeen.add(die);
                }
            }
        }
        emitter.onNext(screenBeen);
        emitter.onComplete();
    }

    final void showBlockNumbers(List<BlockListBean> blockListBeen) throws Exception {
        // An empty result, such as the list from zero pages, is never passed to the view.
        if (!CollectionUtils.isEmpty(blockListBeen)) {
            view.showWhiteList(blockListBeen);
        }
    }

    @Override
    public void removeBlockNumber(final BlockListBean bean) {
        final Flowable<Object> extracted = Flowable.create(new BlockNumberDeleteEmitter(this, bean), BackpressureStrategy.BUFFER);
        Disposable unSubscribe = extracted.compose(RxSchedulers.<Object>ioToMainTransformer()).subscribe();
    }

    /**
     * Deletes the row's BlockNumberBean and then completes the stream with no items; if delete
     * throws, onComplete is not reached.
     */
    final void deleteBlockNumber(BlockListBean bean, FlowableEmitter<Object> emitter) throws Exception {
        repository.delete(bean.getBlockNumber());
        emitter.onComplete();
    }

    static void handleError(Throwable throwable) throws Exception {
    }

}
