/*
 * Feeds the block list view through two RxJava streams. In loadBlockList, a Flowable's source
 * calls emitBlockList, which pushes fixed settings rows and then, when requested, the blocked
 * numbers page by page; each list reaches showBlockList and the view. removeBlock runs a second
 * Flowable whose source calls deleteBlock. The package-private methods are reached through the
 * small emitter and consumer classes that hold this presenter. The repository field must be
 * injected before either stream is subscribed.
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

public class BlockListPresenter extends BasePresenter<BlackListContract.View2> implements BlackListContract.Presenter {

    @Inject
    BlockNumberRepository repository;

    @Inject
    public BlockListPresenter() {
    }

    @Override
    public void loadBlockList(final Context context, final boolean contact) {
        // BUFFER holds every emitted list until the subscriber requests it, so no page list is
        // dropped.
        Flowable<List<BlockListBean>> flowable = Flowable.create(new BlockListEmitter(this, contact), BackpressureStrategy.BUFFER);
        Disposable d = flowable.compose(RxSchedulers.<List<BlockListBean>>ioToMainTransformer()).subscribe(new BlockListConsumer(this), BlockListErrorConsumer.INSTANCE);
        addSubscription(d);
    }

    /**
     * First emits a header list of six rows: a type 0 section, toggle rows 1 and 2 read from
     * preferences (off by default), the white-list row 3, a second type 0 section, and a type 5
     * row. With contact false the stream then completes. Otherwise each page becomes its own list
     * of type 4 rows. Example: three pages holding 2, 0 and 5 numbers give three onNext calls: the
     * header, then 2 rows, then 5 rows.
     */
    final void emitBlockList(boolean contact, FlowableEmitter<List<BlockListBean>> emitter) throws Exception {
        List<BlockListBean> screenBeen = new ArrayList<>();
        BlockListBean modeBlock = new BlockListBean();
        modeBlock.setType(0);
        modeBlock.setTitleRes(R.string.block_mode);
        screenBeen.add(modeBlock);

        BlockListBean blackListBeen = new BlockListBean();
        blackListBeen.setTitleRes(R.string.block_numbers_not_in_contact);
        blackListBeen.setIconRes(R.drawable.icon_block_contacts);
        blackListBeen.setType(1);
        blackListBeen.setOpen(PrefsHelper.getBoolean("use_block_not_contacts", false));
        screenBeen.add(blackListBeen);

        BlockListBean blackList = new BlockListBean();
        blackList.setTitleRes(R.string.block_all_call);
        blackList.setIconRes(R.drawable.icon_block_all_call);
        blackList.setType(2);
        blackList.setOpen(PrefsHelper.getBoolean("use_block_all", false));
        screenBeen.add(blackList);

        BlockListBean whiteList = new BlockListBean();
        whiteList.setTitleRes(R.string.white_list);
        whiteList.setIconRes(R.drawable.icon_block_white_list);
        whiteList.setType(3);
        screenBeen.add(whiteList);

        BlockListBean sectionBean = new BlockListBean();
        sectionBean.setType(0);
        sectionBean.setTitleRes(R.string.blocked_number);
        screenBeen.add(sectionBean);

        final BlockListBean emptyResultBean = new BlockListBean();
        emptyResultBean.setType(5);
        screenBeen.add(emptyResultBean);
        emitter.onNext(screenBeen);

        if (!contact) {
            emitter.onComplete();
        } else {
            final int pageCount = repository.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                // A fresh list is made for each page, so each emission carries only that page's
                // rows and none from earlier pages.
                screenBeen = new ArrayList<>();
                final List<BlockNumberBean> numbers = repository.getPage(false, i);
                if (!CollectionUtils.isEmpty(numbers)) {
                    for (final BlockNumberBean blockNumberBean : numbers) {
                        final BlockListBean die = new BlockListBean();
                        die.setType(4);
                        die.setIconRes(R.drawable.icon_contact_logo);
                        die.setBlockNumber(blockNumberBean);
                        screenBeen.add(die);
                    }
                }
                // A page with no numbers leaves this list empty, and it is skipped rather than
                // emitted.
                if (!CollectionUtils.isEmpty(screenBeen)) {
                    emitter.onNext(screenBeen);
                }
            }
            emitter.onComplete();
        }
    }

    /**
     * Called once per emitted list, so the view receives the header and then each page separately;
     * an empty list never reaches it.
     */
    final void showBlockList(List<BlockListBean> blockListBeen) throws Exception {
        if (!CollectionUtils.isEmpty(blockListBeen)) {
            view.showBlackList(blockListBeen);
        }
    }

    @Override
    public void removeBlock(final BlockListBean bean) {
        // The deletion runs inside the source when subscribed; the stream carries no items, only
        // completion.
        final Flowable<Object> extracted = Flowable.create(new BlockItemEmitter(this, bean), BackpressureStrategy.BUFFER);
        Disposable unSubscribe = extracted.compose(RxSchedulers.<Object>ioToMainTransformer()).subscribe();
    }

    final void deleteBlock(BlockListBean bean, FlowableEmitter<Object> emitter) throws Exception {
        repository.delete(bean.getBlockNumber());
        emitter.onComplete();
    }

    static void handleError(Throwable throwable) throws Exception {
    }

}
