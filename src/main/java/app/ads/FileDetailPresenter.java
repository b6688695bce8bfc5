/*
 * Deletes a chosen list of files in the background and tells the view about each removal, then
 * about the total freed size. loadFiles builds a Flowable around ScanOnSubscribe, which calls
 * emitFiles. Its values come back on the main thread through FileDetailItemConsumer into onItem,
 * and an error goes to ScanDoneConsumer, which dismisses the progress. A second flow,
 * calculateTotalSize, goes through SizeOnSubscribe, sumSizes and FileDetailSizeConsumer, and
 * formats the size of the current selection. Each callback checks view for null first, because
 * results can arrive after the view has detached.
 */
package app.ads;

import org.greenrobot.eventbus.EventBus;
import android.os.Environment;
import android.text.format.Formatter;

import com.bs.filemanager.bean.MultiFileBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FileDetailPresenter extends BasePresenter<MultiFileContract.View2> implements MultiFileContract.Presenter {
    @Inject
    MediaDao store;
    /**
     * Holds only the latest loadFiles subscription, so dispose can stop a delete run that is still
     * going before a new one starts.
     */
    private Disposable subscription;

    @Inject
    public FileDetailPresenter() {
    }

    /**
     * Runs from CancelTask when the delete emitter is cancelled. It posts the token on the default
     * EventBus, wrapped in an EventMessage with code 57.
     */
    static void cancelTask(int token) throws Exception {
        EventBus.getDefault().post(new EventMessage<Integer>(57, token));
    }

    public void loadFiles(List<MultiFileBean> items, final int taskToken) {
        // Stops any earlier delete run first, so two scans never delete and report at the same
        // time.
        dispose();
        Flowable<Object> scanTask = Flowable.create(new ScanOnSubscribe(this, taskToken, items), BackpressureStrategy.BUFFER);
        // An empty Flowable with delay still holds back its completion by one second, so concat
        // starts the scan only about one second after subscribe.
        Flowable<Long> timedTask = Flowable.<Long>empty()
                .delay(1, TimeUnit.SECONDS);
        subscription = Flowable.concat(timedTask, scanTask)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new FileDetailItemConsumer(this),
                        new ScanDoneConsumer(this));
        addSubscription(subscription);
    }

    /**
     * The emitter sends each item that counts as removed, then one Long with the sum of their
     * sizes, then completes. Example: two items of 100 and 200 bytes, where the first is deleted
     * and the second stays in external storage and is not deleted. Only the first is emitted, its
     * row and path are cleared, and 100L is sent.
     */
    final void emitFiles(int taskToken, List<MultiFileBean> items, FlowableEmitter<Object> emitter) throws Exception {
        // Set before the loop, so disposing during the loop reaches CancelTask.
        emitter.setCancellable(new CancelTask(taskToken));
        long i = 0L;
        final List<MultiFileBean> dirtyItems = new ArrayList<>();
        final List<String> dirtyPaths = new ArrayList<>();
        for (MultiFileBean item : items) {
            // Cancellation returns early without completing, so no
            // database rows or media store entries are removed.
            if (emitter.isCancelled()) {
                return;
            }
            // deleteFile runs for every item before the condition is tested, whatever exists or
            // external turns out to be.
            final boolean exists = new File(item.getPath()).exists();
            final boolean external = !item.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
            final boolean removed = FileUtils.deleteFile(new File(item.getPath()));
            if (!exists || external || removed) { // 文件不存在，或不在外部存储中，或已移除
                i += item.getSize();
                dirtyItems.add(item);
                dirtyPaths.add(item.getPath());
                emitter.onNext(item);
            }
        }
        // Database rows and media store entries are removed in batches after the loop. The empty
        // checks skip these calls when nothing counted.
        if (!CollectionUtils.isEmpty(dirtyItems)) {
            store.deleteAll(dirtyItems);
        }
        if (!CollectionUtils.isEmpty(dirtyPaths)) {
            FileOperator.getInstance().deleteFromMediaStore(taskToken, dirtyPaths);
        }
        emitter.onNext(i);
        emitter.onComplete();
    }

    final void onItem(Object o) throws Exception {
        if (o instanceof MultiFileBean) {
            // The view is read again before each callback, because it may have detached while the
            // background work ran.
            if (view != null) {
                view.onFileRemoved((MultiFileBean) o);
            }
        } else if (o instanceof Long) {
            if (view != null) {
                view.onDeleteFinished(Formatter.formatFileSize(view.getContext2(), (long) o));
            }
        }
    }

    /**
     * 更新选中的文件的大小
     */
    public void calculateTotalSize(HashMap<String, MultiFileBean>  dataMap) {
        // The subscription is tracked only through addSubscription, so dispose does not stop it.
        Flowable<String> task1 = Flowable.create(new SizeOnSubscribe(this, dataMap), BackpressureStrategy.BUFFER);
        Disposable subscription = task1.compose(RxSchedulers.ioToMainTransformer())
            .subscribe(new FileDetailSizeConsumer(this),
                    ErrorIgnorer.INSTANCE);
        addSubscription(subscription);
    }

    /**
     * If view is null, nothing is emitted and the emitter never completes. A null or empty map
     * gives a total of 0, which is then formatted.
     */
    final void sumSizes(HashMap<String, MultiFileBean> dataMap, FlowableEmitter<String> emitter) throws Exception {
        if (view != null) {
            long totalSize = 0L;
            if (!CollectionUtils.isEmptyMap(dataMap)) {
                for (MultiFileBean item : dataMap.values()) {
                    totalSize += item.getSize();
                }
            }
            emitter.onNext(Formatter.formatFileSize(view.getContext2(), totalSize));
            emitter.onComplete();
        }
    }

    final void onPathChanged(String path) throws Exception {
        if (view != null) {
            view.updateRemoveSize(path);
        }
    }

    /**
     * Runs only as the error handler of loadFiles, so the progress is closed when a delete run
     * fails.
     */
    void notifyFinished(Object o) throws Exception {
        if (view != null) {
            view.dismissProgress();
        }
    }

    static void ignoreError(Throwable ignored) throws Exception {}

    /**
     * Disposes only the subscription from loadFiles. A null or already disposed subscription is
     * skipped.
     */
    public void dispose() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
