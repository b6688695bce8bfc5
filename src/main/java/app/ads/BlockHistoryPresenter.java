/*
 * Loads, deletes and clears blocked-call history through an injected repository. Each database
 * step runs inside a Flowable whose FlowableOnSubscribe helper calls back into this presenter, and
 * scheduling comes from RxSchedulers.ioToMainTransformer. Loading reads every 20-row page, merges
 * the pages into one list and gives it to the view through HistoryLoadedConsumer. Delete and clear
 * run without result callbacks.
 */
package app.ads;

import android.content.Context;

import com.bs.callblock.bean.BlockHistoryBean;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlockHistoryPresenter extends BasePresenter<BlockHistoryContract.View2> implements BlockHistoryContract.Presenter {
    @Inject
    BlockHistoryRepository historyRepository;

    @Inject
    public BlockHistoryPresenter() {
    }

    public void loadHistory(Context context) {
        // The subscription is kept through addSubscription. The merged list reaches
        // onHistoryLoaded and errors reach HistoryErrorConsumer.
        addSubscription(Flowable.create(new QueryHistoryEmitter(this), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe(new HistoryLoadedConsumer(this), HistoryErrorConsumer.INSTANCE));
    }

    /**
     * Reads pages 0 to pageCount-1, each ordered by blockTime newest first, and skips empty pages.
     * For example, 45 rows give 3 pages holding 20, 20 and 5 entries, which are merged in that
     * order.
     */
    final void queryAllHistory(FlowableEmitter emitter) throws Exception {
        ArrayList<BlockHistoryBean> list = new ArrayList<>();
        int pageCount = historyRepository.getPageCount();

        for (int i = 0; i < pageCount; i++) {
            List<BlockHistoryBean> numbers = historyRepository.getHistoryPage(i);
            if (!CollectionUtils.isEmpty(numbers)) {
                list.addAll(numbers);
            }
        }

        // With no history, onNext is never called and only completion is signalled, so the view is
        // not called and keeps what it showed.
        if (!CollectionUtils.isEmpty(list)) {
            emitter.onNext(list);
        }

        emitter.onComplete();
    }

    final void onHistoryLoaded(List<BlockHistoryBean> list) throws Exception {
        if (!CollectionUtils.isEmpty(list)) {
            view.showHistory(list);
        }
    }

    static void onError(Throwable throwable) throws Exception {
    }

    public void deleteHistory(BlockHistoryBean bean) {
        // Subscribed with no consumers, so nothing tells the view when the delete has finished.
        Flowable.create(new DeleteHistoryEmitter(this, bean), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe();
    }

    final void deleteHistoryInBackground(BlockHistoryBean bean, FlowableEmitter emitter) throws Exception {
        historyRepository.deleteHistory(bean);
        emitter.onComplete();
    }

    public void clearHistory() {
        Flowable.create(new ClearHistoryEmitter(this), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe();
    }

    final void deleteAllInBackground(FlowableEmitter emitter) throws Exception {
        historyRepository.deleteAll();
        emitter.onComplete();
    }
}
