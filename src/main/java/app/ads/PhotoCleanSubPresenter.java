/*
 * Mirrors PhotoCleanPresenter's load, size and filter flows for a PhotoCleanSubContract view, and
 * loads events from observeCachedDuplicates. Each flow is a Flowable created from a Sub source
 * class and subscribed with Sub consumer classes that call the package-private handlers here. Each
 * flow is registered with addSubscription, and the restartable flows dispose their previous
 * Disposable first. There are two differences: null map values are skipped when summing, and
 * filterPhotos stops on RxSchedulers.isCancelledOrRequested yet still runs its database, media
 * store and total steps.
 */
package app.ads;

import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

public class PhotoCleanSubPresenter extends BasePresenter<PhotoCleanSubContract.View2>
    implements PhotoCleanSubContract.Presenter {
    @Inject
    PhotoDataManager dataManager;
    private Disposable filterDisposable;
    private Disposable sizeDisposable;
    private Disposable mapSizeDisposable;
    /**
     * An instance field taken from the runtime class's simple name, so a subclass logs under its
     * own name.
     */
    private String TAG = getClass().getSimpleName();

    @Inject
    PhotoCleanSubPresenter() {
    }

    public void loadPhotos() {
        // Captured before subscribing, so the logged time includes scheduling delay as well as the
        // load itself.
        long beginTime = System.currentTimeMillis();

        addSubscription(
            PhotoScanner.getInstance().observeCachedDuplicates().compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new SubUsageTimeConsumer(this, beginTime), new SubErrorLogConsumer(this)));
    }

    final void onPhotosLoaded(long startTime, PhotoCleanEvent event) throws Exception {
        // Example: a start at 2000 ms and delivery at 2300 ms logs "use Time: 300".
        Log.d(this.TAG, "use Time: " + (System.currentTimeMillis() - startTime));
        if (this.view != null) {
            this.view.onEvent(event);
        }

    }

    final void onLoadError(Throwable error) throws Exception {
        error.printStackTrace();
        if (this.view != null) {
            // An event with all null fields stands for an empty result, so the view still gets an
            // event on failure.
            PhotoCleanEvent emptyEvent = new PhotoCleanEvent(null, null, null);
            this.view.onEvent(emptyEvent);
        }

        error.printStackTrace();
    }

    public void calculateTotalSize(List<PhotoCleanBean> list) {
        // Disposing the previous run first keeps an older total from overwriting the newest one.
        this.cancelTotalSize();
        this.sizeDisposable = Flowable.create(new SubSizeSumSource(list), BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(new SubSizeConsumer(this), new SubSizeErrorConsumer(this));
        this.addSubscription(this.sizeDisposable);
    }

    /**
     * Example: beans with sizes 40 and 60 emit 100, and an empty list emits 0.
     */
    static void sumSizes(List photos, FlowableEmitter emitter) throws Exception {
        long total = 0L;

        for (PhotoCleanBean bean : (List<PhotoCleanBean>) photos) {
            total += bean.getSize();
        }

        emitter.onNext(total);
    }

    void onTotalSize(Long size) throws Exception {
        if (this.view != null) {
            this.view.showId(size);
        }

    }

    final void onTotalSizeError(Throwable error) throws Exception {
        if (this.view != null) {
            // A failed sum shows 0 instead of leaving the previous total on screen.
            this.view.showId(0L);
        }

    }

    public void calculateMapSize(HashMap<String, PhotoCleanBean> map) {
        // Same cancel-then-restart rule as calculateTotalSize, using its own Disposable.
        this.cancelMapSize();
        this.mapSizeDisposable = Flowable.create(new SubMapSizeSource(map), BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(new SubSizeTextConsumer(this), new SubSizeTextErrorConsumer(this));
        this.addSubscription(this.mapSizeDisposable);
    }

    static void sumMapSizes(HashMap photos, FlowableEmitter emitter) throws Exception {
        long total = 0L;

        for (PhotoCleanBean bean : (Collection<PhotoCleanBean>) photos.values()) {
            // Null values are skipped, so a key mapped to no bean does not stop the sum. Example:
            // values of size 100, null and 50 give 150 before formatting.
            if (bean != null) {
                total += bean.getSize();
            }
        }

        String sizeText = FileSizeFormatter.formatSize(total);
        emitter.onNext(sizeText);
    }

    final void onMapSize(String sizeText) throws Exception {
        if (this.view != null) {
            this.view.showPath(sizeText);
        }

    }

    final void onMapSizeError(Throwable error) throws Exception {
        if (this.view != null) {
            // Shows the fixed text 0B when summing fails.
            this.view.showPath("0B");
        }

    }

    public void startFilter(List<PhotoCleanBean> list) {
        // Disposing the previous filter fires its cancel hook, so the paths that run already
        // cleaned are shown first.
        this.cancelFilter();
        this.filterDisposable = Flowable.create(new SubFilterSource(this, list), BackpressureStrategy.BUFFER)
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(new SubResultConsumer(this),
                new SubHideLoadingConsumer(this)
            );
        this.addSubscription(this.filterDisposable);
    }

    final void filterPhotos(List photos, FlowableEmitter emitter) throws Exception {
        Long total = 0L;
        List<PhotoCleanBean> cleaned = new ArrayList<>();
        List<String> cleanedPaths = new ArrayList<>();
        // The hook is registered before the loop, so a dispose at any point hands
        // onFilterCancelled the paths collected so far.
        emitter.setCancellable(new SubFilterCancelAction(this, cleanedPaths));

        for (PhotoCleanBean bean : (List<PhotoCleanBean>) photos) {
            // A true result breaks the loop instead of returning. The beans reported so far are
            // still removed from dataManager and the media store, and the total is still emitted.
            if (RxSchedulers.isCancelledOrRequested(emitter)) {
                break;
            }

            File file = new File(bean.getPath());
            boolean exists = file.exists();
            boolean outsideStorage = !bean.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
            // moveToRecycleBin runs for every photo reached, before the test below, so an existing
            // file under external storage is moved whenever that call succeeds.
            boolean recycled = RecycleBinManager.getInstance().moveToRecycleBin(file);
            // Only photos that are gone, lie outside external storage or were recycled are reported
            if (exists && !outsideStorage && !recycled) {
                continue;
            }

            // Example: reported beans of sizes 120 and 80 give a final total of 200.
            total = total + bean.getSize();
            cleaned.add(bean);
            cleanedPaths.add(bean.getPath());
            emitter.onNext(bean);
        }

        // Both updates run only when at least one photo was reported, and only after the loop.
        if (!CollectionUtils.isEmpty(cleaned)) {
            this.dataManager.deleteAll(cleaned);
        }

        if (!CollectionUtils.isEmpty(cleanedPaths)) {
            FileOperator.getInstance().deleteFromMediaStore(2, cleanedPaths);
        }

        // The total follows every bean, so a consumer can treat the Long as the end of the
        // per-photo results.
        emitter.onNext(total);
        emitter.onComplete();
    }

    final void onFilterCancelled(List paths) throws Exception {
        // Called from the emitter's cancel hook with the paths reported before the dispose.
        this.notifyDeleted(paths);
    }

    final void onFilterResult(Object result) throws Exception {
        // Dispatches on runtime type. Beans go to showBean, and the final Long is formatted with
        // Android's Formatter using the view's context and passed to showError.
        if (result instanceof PhotoCleanBean) {
            if (this.view != null) {
                this.view.showBean((PhotoCleanBean) result);
            }
        } else if (result instanceof Long && this.view != null) {
            String sizeText = Formatter.formatFileSize(this.view.getContext2(), ((Long) result).longValue());
            this.view.showError(sizeText);
        }

    }

    void onFilterError(Object error) throws Exception {
        if (this.view != null) {
            // Any error only hides the progress indicator; nothing is logged.
            this.view.hideProgress();
        }

    }

    private void cancelTotalSize() {
        // A null field means no run has started, and an already disposed run is left alone.
        if (this.sizeDisposable != null && !this.sizeDisposable.isDisposed()) {
            this.sizeDisposable.dispose();
        }

    }

    private void cancelMapSize() {
        if (this.mapSizeDisposable != null && !this.mapSizeDisposable.isDisposed()) {
            this.mapSizeDisposable.dispose();
        }

    }

    public void cancelFilter() {
        // Public, so callers can stop an ongoing filter; disposal runs the emitter's cancel hook
        // with the cleaned paths.
        if (this.filterDisposable != null && !this.filterDisposable.isDisposed()) {
            this.filterDisposable.dispose();
        }

    }

    public void notifyDeleted(final List<String> paths) {
        if (!CollectionUtils.isEmpty(paths)) {
            // The empty Flowable completes at once. Passing it through ioToMainTransformer only
            // moves the showPaths call onto the transformer's delivery thread.
            Flowable.empty().compose(RxSchedulers.ioToMainTransformer()).subscribe(new EmptySubscriber<Object>() {
                @Override
                public void onComplete() {
                    if (PhotoCleanSubPresenter.this.view != null) {
                        ((PhotoCleanSubContract.View2) PhotoCleanSubPresenter.this.view)
                            .showPaths(paths);
                    }

                }
            });
        }

    }
}
