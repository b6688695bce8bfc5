/*
 * Drives MediaCleanContract.View2 through two Rx pipelines. loadFiles deletes the files in a
 * path-to-WhatsFileBean map on a Flowable that emits each deleted bean and then one Long total,
 * which onLoadResult tells apart by type; its error callback, onLoadFinished, reports completion.
 * computeSizes sums a map into one formatted string for showTotalSize. View callbacks run only
 * while view is non-null.
 */
package app.ads;

import org.greenrobot.eventbus.EventBus;
import android.text.format.Formatter;

import com.bs.whatsclean.bean.WhatsFileBean;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

public class WhatsDetailPresenter extends BasePresenter<MediaCleanContract.View2> implements MediaCleanContract.Presenter {

    /**
     * Holds only the latest loadFiles subscription; computeSizes subscriptions are not kept here.
     */
    private Disposable subscription;

    @Inject
    public WhatsDetailPresenter() {
    }

    public void loadFiles(final HashMap<String, WhatsFileBean> fileBeans, final int type) {
        disposeSubscription();
        Flowable<Object> scanProgressFlowable = Flowable.create(new FileScanSource(type, fileBeans), BackpressureStrategy.BUFFER);

        // Concat subscribes to the deletion source only after this empty stream completes one
        // second later, so deletion starts about a second after the call.
        Flowable<Object> scanGapFlowable = Flowable.empty().delay(1, TimeUnit.SECONDS);

        // No completion callback is given, so a normal finish shows only as the Long item.
        subscription = Flowable.concat(scanGapFlowable, scanProgressFlowable)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new ResultHandler(this),
                        new ErrorHandler(this));

        addSubscription(subscription);
    }

    // Deletes the files one by one, emitting each deleted file and finally the freed size.
    static void scanFiles(int type, HashMap fileBeans, final FlowableEmitter emitter)
            throws Exception {
        emitter.setCancellable(new ScanCanceller(type));
        // Sums only files that were deleted: entries of 100, 200 and 300 bytes where the 200-byte
        // delete fails give 400.
        Long size = 0L;
        for (WhatsFileBean entry : ((HashMap<String, WhatsFileBean>) fileBeans).values()) {
            // Once cancelled, the remaining files are kept and no total is emitted.
            if (emitter.isCancelled()) {
                return;
            }
            File childFile = new File(entry.getPath());
            // A deleted entry also leaves the shared WhatsFileCache before it is emitted.
            if (FileUtils.deleteFile(childFile)) {
                size += entry.getSize();
                WhatsFileCache.getInstance().removeFile(entry);
                emitter.onNext(entry);
            }
        }
        emitter.onNext(size);
        emitter.onComplete();
    }

    static void postCancelEvent(int type) throws Exception {
        // Posted on the default EventBus with code 54 and the file type.
        EventMessage<Integer> cancelMsg = new EventMessage<>(54, type);
        EventBus.getDefault().post(cancelMsg);
    }

    final void onLoadResult(Object result) throws Exception {
        if (result instanceof WhatsFileBean) {
            WhatsFileBean fileBean = (WhatsFileBean) result;
            if (view != null) {
                view.onFileDeleted(fileBean);
            }
        } else if (result instanceof Long) {
            if (view != null) {
                long finalSize = (Long) result;
                String freedSize = Formatter.formatFileSize(view.getContext2(), finalSize);
                view.showFreedSize(freedSize);
            }
        }
    }

    /**
     * The error is not inspected; the view is simply told the clean is complete.
     */
    void onLoadFinished(Object error) throws Exception {
        if (view != null) {
            view.onCleanComplete();
        }
    }

    public void computeSizes(final HashMap<String, WhatsFileBean> fileBeans) {
        Flowable<String> sumFlowable = Flowable.create(new SizeSource(this, fileBeans),
                BackpressureStrategy.BUFFER);
        Disposable disposable = sumFlowable.compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new SizeHandler(this), IgnoreErrorSink.INSTANCE);
        addSubscription(disposable);
    }

    /**
     * With no view attached, nothing is emitted and the stream never completes; otherwise entries
     * of 1000 and 2500 bytes give 3500 before formatting.
     */
    void sumSizes(HashMap fileBeans, final FlowableEmitter emitter) throws Exception {
        if (view != null) {
            long totalSize = 0;
            if (!CollectionUtils.isEmpty(fileBeans)) {
                for (WhatsFileBean fileBean : ((HashMap<String, WhatsFileBean>)  fileBeans).values()) {
                    totalSize += fileBean.getSize();
                }
            }
            emitter.onNext(android.text.format.Formatter.formatFileSize(view.getContext2(), totalSize));
            emitter.onComplete();
        }
    }

    final void onSizeText(String text) throws Exception {
        if (view != null) {
            view.showTotalSize(text);
        }
    }

    public void disposeSubscription() {
        if (subscription != null &&
                !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Empty body, so errors routed here by IgnoreErrorSink are dropped.
     */
    static void ignoreError(Throwable error) throws Exception {

    }
}
