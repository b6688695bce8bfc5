/*
 * Runs the recycle bin screen's three jobs, loading contents, restoring selected entries and
 * deleting selected files, as Rx streams passed through RxSchedulers.ioToMainTransformer and
 * registered with addSubscription. The static workers run inside Flowable sources from the action
 * classes, and consumer classes route results back to the package-private callbacks here, which
 * touch the view only when it is attached. Both workers emit one bean per handled item and then a
 * single Long total, so the callbacks branch on runtime type.
 */
package app.ads;

import android.os.Environment;
import android.text.format.Formatter;

import com.bs.photoclean.entry.PhotoRecycleBean;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

public class RecycleBinPresenter extends BasePresenter<PhotoRecycleFlow.PhotoRecycleView> implements PhotoRecycleFlow.PhotoRecyclePresenter {

    private Disposable calcTask;
    private Disposable deleteTask;
    private String TAG = getClass().getSimpleName();

    @Inject
    public RecycleBinPresenter() {
    }

    /**
     * Each call registers a new subscription to the recycle bin observer; none is removed here.
     */
    public void loadData() {
        addSubscription(RecycleBinManager.getInstance().observeRecycleBin()
                .compose(RxSchedulers.<PhotoRecycleStore>ioToMainTransformer())
                .subscribe(new LoadSuccessConsumer(this), new LoadErrorConsumer(this)));
    }

    final void onDataLoaded(PhotoRecycleStore store) throws Exception {
        if (view != null) {
            view.showGroup(store);
        }
    }

    /**
     * After printing the trace, shows a store built from four nulls, so the view still receives a
     * store when loading fails.
     */
    final void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (view != null) {
            view.showGroup(new PhotoRecycleStore(null, null, null, null));
        }
    }

    public void deleteRecycleItems(List<PhotoRecycleBean> list) {
        stopDeleting();
        addSubscription(Flowable.create(new DeleteRecycleAction(list), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new DeleteProgressConsumer(this), new DeleteErrorConsumer(this)));
    }

    /**
     * Restores each bean through RecycleBinManager and counts it as handled when its path does not
     * exist, lies outside the external storage directory path, or the restore returned true.
     * Handled beans are emitted and their sizes summed; for beans of 100, 200 and 300 bytes where
     * only the second fails, the stream emits bean1, bean3, then 400L. An item that is not a
     * PhotoRecycleBean throws and ends the stream in onError.
     */
    static void doDeleteRecycleItems(List items, FlowableEmitter emitter) throws Exception {
        Long sumSize = 0L;
        final List<String> deletedFilePaths = new ArrayList<>();
        for (Object item : items) {
            PhotoRecycleBean recycleBean = (PhotoRecycleBean) item;
            // Stops with no total and no completion once the downstream cancels.
            if (!emitter.isCancelled()) {
                File file = new File(recycleBean.getPath());
                // True means the file is still present; a missing file counts as handled whatever
                // restoreFile returns.
                boolean deleted = file.exists();
                boolean isSdCard = !recycleBean.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
                boolean deletedOrRename = RecycleBinManager.getInstance().restoreFile(recycleBean);
                if (!deleted || isSdCard || deletedOrRename) {
                    sumSize += recycleBean.getSize();
                    deletedFilePaths.add(recycleBean.getFingerprint());
                    emitter.onNext(recycleBean);
                }
            } else {
                return;
            }
        }
        // An empty or all-failed list skips the media store call but still emits a zero total.
        if (!CollectionUtils.isEmpty(deletedFilePaths)) {
            //insert to mediaStore
            FileOperator.getInstance().insertToMediaStore(2, deletedFilePaths);
        }

        emitter.onNext(sumSize);
        emitter.onComplete();

    }

    /**
     * A bean removes that entry from the view; a Long is turned by Formatter.formatFileSize into a
     * readable size, about 1.5 kB for 1536, and passed to showPath. Other types are ignored.
     */
    final void onDeleteProgress(Object object) throws Exception {
        if (object instanceof PhotoRecycleBean) {
            PhotoRecycleBean temp = (PhotoRecycleBean) object;
            if (view != null) {
                view.removeBean(temp);
            }
        } else if (object instanceof Long) {
            long result = ((Long) object).longValue();
            if (view != null) {
                view.showPath(Formatter.formatFileSize(view.getContext2(), result));

            }
        }
    }

    /**
     * Only hides progress; beans emitted before the failure stay removed from the view.
     */
    final void onDeleteError(Throwable throwable) throws Exception {
        if (view != null) {
            view.hideProgress();
        }
    }

    public void calculateSelectedSize(List<PhotoRecycleBean> list) {
        stopCalculating();
        addSubscription(Flowable.create(new CalculateSizeAction(list), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new CalculateProgressConsumer(this), new CalculateErrorConsumer(this)));
    }

    /**
     * Deletes each bean's file with FileUtils.deleteFile, then applies the same three-way test as
     * the restore loop to emit the bean and add its size. An empty list emits 0L and completes at
     * once.
     */
    static void doCalculateSize(List items, FlowableEmitter emitter) throws Exception {
        Long sumSize = 0L;
        final List<PhotoRecycleBean> restoredItems = new ArrayList<>();
        final List<String> calculatedPaths = new ArrayList<>();
        for (Object item : items) {
            PhotoRecycleBean recycleBean = (PhotoRecycleBean) item;
            // Same cutoff as in restore: cancellation ends the run with no total.
            if (!emitter.isCancelled()) {
                File file = new File(recycleBean.getPath());
                boolean deleted = file.exists();
                boolean isSdCard = !recycleBean.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
                boolean deletedOrRename = FileUtils.deleteFile(file);
                if (!deleted || isSdCard || deletedOrRename) {
                    sumSize += recycleBean.getSize();
                    restoredItems.add(recycleBean);
                    calculatedPaths.add(recycleBean.getPath());
                    emitter.onNext(recycleBean);
                }
            } else {
                return;
            }
        }
        emitter.onNext(sumSize);
        emitter.onComplete();
    }

    /**
     * Beans go to showBean as their files are deleted; the closing Long is formatted as a file
     * size and given to showError.
     */
    final void onCalculateProgress(Object object) throws Exception {
        if (object instanceof PhotoRecycleBean) {
            PhotoRecycleBean temp = (PhotoRecycleBean) object;
            if (view != null) {
                view.showBean(temp);
            }
        } else if (object instanceof Long) {
            long result = ((Long) object).longValue();
            if (view != null) {
                view.showError(Formatter.formatFileSize(view.getContext2(), result));
            }
        }

    }

    /**
     * Logs only the message, which can be null, then switches the view to showEmpty.
     */
    final void onCalculateError(Throwable throwable) throws Exception {
        LogUtil.errorWithTag(TAG, throwable.getMessage());
        if (view != null) {
            view.showEmpty();
        }
    }

    public void stopCalculating() {
        if (calcTask != null && !calcTask.isDisposed()) {
            calcTask.dispose();
        }
    }

    public void stopDeleting() {
        if (deleteTask != null && !deleteTask.isDisposed()) {
            deleteTask.dispose();
        }
    }
}
