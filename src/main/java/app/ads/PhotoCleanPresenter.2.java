package app.ads;

import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Scans photos, sums their sizes, and moves selected photos to the recycle bin.
 */
public class PhotoCleanPresenter extends BasePresenter<PhotoCleanContract.View> implements PhotoCleanContract.Presenter {

    public static final String TAG = "age";
    private Subscription deleteTask;
    private Subscription calcTask;
    private Subscription mapTask;

    @Inject
    public PhotoCleanPresenter() {
    }

    @Override
    public void loadAllPhotos() {
        // Taken on the calling thread before subscribing, so the logged time includes scheduling
        // delay.
        final long startMills = System.currentTimeMillis();
        addSubscription(PhotoDuplicateScanner.getInstance().observeScreenshots()
                .compose(Schedulers2.<PhotoCleanEvent>ioToMainTransformer())
                .subscribe(new ScanResultConsumer(this, startMills), new ScanErrorConsumer(this)));
    }

    final void onScanFinished(long startMills, PhotoCleanEvent event) throws Exception {
        final long currentMills = System.currentTimeMillis();
        Log.d(TAG, "use Time: " + (currentMills - startMills));
        if (view != null) {
            view.showScanResult(event);
        }
    }

    final void onScanError(Throwable throwable) throws Exception {
        if (view != null) {
            // The view always gets an event, empty on error, so the scan screen can finish.
            view.showScanResult(new PhotoCleanEvent(null, null, null));
        }
        throwable.printStackTrace();
    }

    @Override
    public void calculateTotalSize(List<PhotoCleanBean> originData) {
        // Cancels the previous sum first so an older, slower result cannot overwrite a newer one.
        stopCalcTask();
        calcTask = Flowable.create(new SizeSumAction(originData), BackpressureStrategy.BUFFER)
                .compose(Schedulers2.<Long>ioToMainTransformer())
                .subscribe(new TotalSizeConsumer(this), new SizeErrorConsumer2(this));
        addSubscription(calcTask);
    }

    /**
     * Emits one total and never calls onComplete, so the stream stays open until it is disposed.
     */
    static void sumSizes(List items, FlowableEmitter emitter) throws Exception {
        long totalCleanSize = 0;
        for (Object item : items) {
            PhotoCleanBean bean = (PhotoCleanBean) item;
            totalCleanSize += bean.getSize();
        }
        // Example: sizes 1024 and 2048 emit 3072.
        emitter.onNext(totalCleanSize);
    }

    void onTotalSize(Long integer) throws Exception {
        if (view != null) {
            view.showTotalSize(integer);
        }
    }

    final void onTotalSizeError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showTotalSize(0L);
        }
    }

    @Override
    public void calculateSelectedSize(HashMap<String, PhotoCleanBean> map) {
        // Each new selection cancels the previous pending size text.
        stopMapTask();
        mapTask = Flowable.create(new MapScanTask(map), BackpressureStrategy.BUFFER)
                .compose(Schedulers2.<String>ioToMainTransformer())
                .subscribe(new PathConsumer(this), new ErrorConsumer(this));
        addSubscription(mapTask);
    }

    /**
     * Sums sizes over map values only; like sumSizes, it emits once and does not complete.
     */
    static void sumSelectedSizes(HashMap map, FlowableEmitter emitter) throws Exception {
        long totalCleanSize = 0;
        for (Object item : map.values()) {
            PhotoCleanBean bean = (PhotoCleanBean) item;
            totalCleanSize += bean.getSize();
        }
        String size = FileSizeFormatter.formatSize(totalCleanSize);
        emitter.onNext(size);
    }

    final void showSize(String s) throws Exception {
        if (view != null) {
            view.displaySize(s);
        }
    }

    final void onSizeError(Throwable throwable) throws Exception {
        if (view != null) {
            // On error the view shows zero instead of a stale size.
            view.displaySize("0B");
        }
    }

    @Override
    public void deleteSelected(List<PhotoCleanBean> items) {
        stopDeleteTask();
        deleteTask = Flowable.create(new ListScanTask(this, items), BackpressureStrategy.BUFFER)
                .compose(Schedulers2.ioToMainTransformer())
                .subscribe(new ObjectConsumer(this), new DeleteErrorConsumer2(this));
        addSubscription(deleteTask);
    }

    /**
     * Moves each photo to the recycle bin, emitting each handled bean and then the Long total.
     */
    final void doDelete(List items, FlowableEmitter emitter) throws Exception {
        Long sumSize = 0L;
        final List<PhotoCleanBean> deleteItems = new ArrayList<>();
        final List<String> deleteFilePaths = new ArrayList<>();
        // Set before the loop and handed the live list, so a cancel refreshes whatever paths are
        // done by then.
        emitter.setCancellable(new CancelDeleteAction(this, deleteFilePaths));
        for (PhotoCleanBean bean : (List<PhotoCleanBean>) items) {
            // Returns early on cancel or zero demand, skipping the media store delete and the
            // total.
            if (!emitter.isCancelled() && emitter.requested() > 0) {
                File file = new File(bean.getPath());
                boolean deleted = file.exists();
                boolean isSdCard = !bean.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
                boolean moved = RecycleBinManager.getInstance().moveToRecycleBin(file);
                // Missing files and SD card paths count as done even when the move failed.
                if (!deleted || isSdCard || moved) {
                    sumSize += bean.getSize();
                    deleteItems.add(bean);
                    deleteFilePaths.add(bean.getPath());
                    emitter.onNext(bean);
                }
            } else {
                return;
            }
        }
        // Media store removal runs once for the whole batch, and only when something was handled.
        if (!CollectionUtils.isEmpty(deleteFilePaths)) {
            //delete from mediaStore
            MediaScanner.getInstance().deleteFromMediaStore(2, deleteFilePaths);
        }
        emitter.onNext(sumSize);
        emitter.onComplete();
    }

    /**
     * Called on cancel with the paths handled so far, so the view can refresh them.
     */
    final void cancelDelete(List paths) throws Exception {
        refreshMediaStore(paths);
    }

    final void onDeleteProgress(Object object) throws Exception {
        if (object instanceof PhotoCleanBean) {
            PhotoCleanBean temp = (PhotoCleanBean) object;
            if (view != null) {
                view.addItem(temp);
            }
        } else if (object instanceof Long) {
            long result = ((Long) object).longValue();
            if (view != null) {
                view.showSelectedSize(Formatter.formatFileSize(view.getContext(), result));
            }
        }
    }

    void onDeleteFailed(Object object) throws Exception {
        if (view != null) {
            view.showDeleteFailed();
        }
    }


    private void stopCalcTask() {
        if (calcTask != null && !calcTask.isDisposed()) {
            calcTask.dispose();
        }
    }

    private void stopMapTask() {
        if (mapTask != null && !mapTask.isDisposed()) {
            mapTask.dispose();
        }
    }

    /**
     * Public so the view can stop a running delete, which also fires the cancel refresh.
     */
    public void stopDeleteTask() {
        if (deleteTask != null && !deleteTask.isDisposed()) {
            deleteTask.dispose();
        }
    }

    /**
     * An empty Flowable is used only to call the view on the main thread once io scheduling is
     * done.
     */
    public void refreshMediaStore(final List<String> paths) {
        // Does nothing for an empty path list; the view is not called.
        if (!CollectionUtils.isEmpty(paths)) {
            Flowable.empty()
                    .compose(Schedulers2.ioToMainTransformer())
                    .subscribe(new EmptySubscriber<Object>() {
                        @Override
                        public void onComplete() {
                            if (PhotoCleanPresenter.this.view != null) {
                                PhotoCleanPresenter.this.view.onMediaRefreshed(paths);
                            }
                        }
                    });
        }
    }
}
