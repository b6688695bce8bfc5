/*
 * Presents photo scanning, size totals and cleanup to a view, and runs each job as an RxJava
 * Flowable passed through ioToMainTransformer. Public entry points build a Flowable from a small
 * source class and subscribe with small consumer classes that call back into the package-private
 * handlers here. Each Disposable is registered with addSubscription. The size, filter and delete
 * jobs keep their Disposable in a field and dispose the previous run before starting again. Every
 * handler checks view for null first, so a result that arrives with no view attached is dropped.
 */
package app.ads;

import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PhotoCleanPresenter extends BasePresenter<PhotoCleanContract.View2>
    implements PhotoCleanContract.Presenter {
  public static final String TAG;
  /**
   * Set by PhotoCleanPresenterMembersInjector after construction. filterPhotos uses it to drop the
   * records of cleaned photos.
   */
  @Inject PhotoDataManager dataManager;
  /**
   * Each restartable job has one Disposable. Its cancel or stop method disposes it before the job
   * is started again.
   */
  private Disposable sizeDisposable;
  private Disposable mapSizeDisposable;
  private Disposable filterDisposable;
  private Disposable deleteTask;
  private Disposable mapTask;

  @Inject public PhotoCleanPresenter() {
  }

  public void loadPhotos() {
    // The timestamp is taken before subscribing and passed to UsageTimeConsumer. The logged time
    // therefore includes scheduling delay.
    long startTime = System.currentTimeMillis();
    this.addSubscription(
        PhotoScanner.getInstance().observeSystemPhotosByDate().compose(RxSchedulers.ioToMainTransformer())
            .subscribe(new UsageTimeConsumer(this, startTime), new ErrorLogConsumer(this)));
  }

  final void onPhotosLoaded(long startTime, PhotoCleanEvent event) throws Exception {
    // Example: a start at 1000 ms and delivery at 1450 ms logs "use Time: 450".
    Log.d(TAG, "use Time: " + (System.currentTimeMillis() - startTime));
    if (this.view != null) {
      this.view.onEvent(event);
    }
  }

  final void onLoadError(Throwable error) throws Exception {
    if (this.view != null) {
      // An event with all null fields stands for an empty result, so the view still gets an event
      // when loading fails.
      PhotoCleanEvent emptyEvent = new PhotoCleanEvent(null, null, null);
      this.view.onEvent(emptyEvent);
    }

    error.printStackTrace();
  }

  public void calculateTotalSize(List<PhotoCleanBean> list) {
    // Disposing the previous run first keeps a slower earlier total from overwriting a newer one.
    this.cancelTotalSize();
    this.sizeDisposable = Flowable.create(new SizeSumSource(list), BackpressureStrategy.BUFFER)
        .compose(RxSchedulers.ioToMainTransformer())
        .subscribe(new SizeConsumer(this), new SizeErrorConsumer(this));
    this.addSubscription(this.sizeDisposable);
  }

  /**
   * Example: beans with sizes 100 and 250 emit 350, and an empty list emits 0. A failure inside
   * Flowable.create goes to onTotalSizeError, which shows 0.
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
      // A failed sum shows 0 rather than leaving the previous total on screen.
      this.view.showId(0L);
    }
  }

  public void calculateMapSize(HashMap<String, PhotoCleanBean> map) {
    // Same cancel-then-restart rule as calculateTotalSize, using its own Disposable.
    this.cancelMapSize();
    this.mapSizeDisposable = Flowable.create(new MapSizeSource(map), BackpressureStrategy.BUFFER)
        .compose(RxSchedulers.ioToMainTransformer())
        .subscribe(new SizeTextConsumer(this), new SizeTextErrorConsumer(this));
    this.addSubscription(this.mapSizeDisposable);
  }

  /**
   * Sums the sizes of the map's values like sumSizes does, but formats the total with
   * FileSizeFormatter before emitting. The consumer therefore receives text, not a number.
   */
  static void sumMapSizes(HashMap photos, FlowableEmitter emitter) throws Exception {
    long total = 0L;

    for (PhotoCleanBean bean : (Collection<PhotoCleanBean>) photos.values()) {
      total += bean.getSize();
    }

    emitter.onNext(FileSizeFormatter.formatSize(total));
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
    // Disposing the previous filter also fires its cancel hook, so the paths that run had already
    // cleaned are shown before the new run starts.
    this.cancelFilter();
    this.filterDisposable = Flowable.create(new FilterSource(this, list), BackpressureStrategy.BUFFER)
        .compose(RxSchedulers.ioToMainTransformer())
        .subscribe(new ResultConsumer(this), new HideLoadingConsumer(this));
    this.addSubscription(this.filterDisposable);
  }

  /**
   * Emits each cleaned bean as it goes and then one Long total, so the consumer sees a mixed
   * stream of PhotoCleanBean and Long values.
   */
  final void filterPhotos(List photos, FlowableEmitter emitter) throws Exception {
    Long total = 0L;
    List<PhotoCleanBean> cleaned = new ArrayList<>();
    List<String> cleanedPaths = new ArrayList<>();
    // The hook is registered before the loop, so a dispose at any point hands onFilterCancelled
    // the paths collected so far.
    emitter.setCancellable(new FilterCancelAction(this, cleanedPaths));

    for (PhotoCleanBean bean : (List<PhotoCleanBean>) photos) {
      // Stops without completing once cancelled
      if (emitter.isCancelled()) {
        return;
      }

      File file = new File(bean.getPath());
      boolean exists = file.exists();
      boolean outsideStorage = !bean.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
      // moveToRecycleBin runs for every photo reached, before the test below. An existing file
      // under external storage is therefore moved whenever that call succeeds.
      boolean recycled = RecycleBinManager.getInstance().moveToRecycleBin(file);
      // Only photos that are gone, lie outside external storage or were recycled are reported
      if (exists && !outsideStorage && !recycled) {
        continue;
      }

      // Example: reported beans of sizes 100 and 300 give a final total of 400.
      total = total + bean.getSize();
      cleaned.add(bean);
      cleanedPaths.add(bean.getPath());
      emitter.onNext(bean);
    }

    // The data manager and media store updates run only after the loop, and only when something
    // was reported. A cancel returns earlier and skips both.
    if (!CollectionUtils.isEmpty(cleaned)) {
      this.dataManager.deleteAll(cleaned);
    }

    if (!CollectionUtils.isEmpty(cleanedPaths)) {
      FileOperator.getInstance().deleteFromMediaStore(2, cleanedPaths);
    }

    // The total is emitted after every bean, and then the stream completes.
    emitter.onNext(total);
    emitter.onComplete();
  }

  final void onFilterCancelled(List paths) throws Exception {
    // Called from the emitter's cancel hook with the paths reported before the dispose.
    this.notifyDeleted(paths);
  }

  final void onFilterResult(Object result) throws Exception {
    // Dispatches on runtime type. Beans go to showBean one at a time, and the final Long total is
    // formatted with Android's Formatter using the view's context before showError.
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
      // Any error only hides the progress indicator; the error itself is neither logged nor shown.
      this.view.hideProgress();
    }
  }

  public void notifyDeleted(final List<String> paths) {
    if (!CollectionUtils.isEmpty(paths)) {
      // Flowable.empty completes at once. Routing it through ioToMainTransformer only moves the
      // onComplete callback, and so showPaths, onto the transformer's delivery thread. An empty
      // list sends nothing.
      Flowable.empty().compose(RxSchedulers.ioToMainTransformer()).subscribe(new EmptySubscriber<Object>() {
        @Override
        public void onComplete() {
          if (PhotoCleanPresenter.this.view != null) {
            PhotoCleanPresenter.this.view.showPaths(paths);
          }
        }
      });
    }
  }

  /**
   * Loads the screenshots; the logged time is taken before subscribing, so it includes scheduling
   * delay.
   */
  public void loadAllPhotos() {
    final long startMills = System.currentTimeMillis();
    addSubscription(PhotoScanner.getInstance().observeScreenshots()
        .compose(RxSchedulers.<PhotoCleanEvent>ioToMainTransformer())
        .subscribe(new ScanResultConsumer(this, startMills), new ScanErrorConsumer(this)));
  }

  final void onScanFinished(long startMills, PhotoCleanEvent event) throws Exception {
    final long currentMills = System.currentTimeMillis();
    // Same elapsed-time log as onPhotosLoaded, measured from the time captured in loadAllPhotos.
    Log.d(TAG, "use Time: " + (currentMills - startMills));
    if (view != null) {
      view.onEvent(event);
    }
  }

  final void onScanError(Throwable throwable) throws Exception {
    if (view != null) {
      // Same empty-event fallback as onLoadError, so the view is not left waiting on a failed
      // scan.
      view.onEvent(new PhotoCleanEvent(null, null, null));
    }
    throwable.printStackTrace();
  }

  public void calculateSelectedSize(HashMap<String, PhotoCleanBean> map) {
    // Stops the previous run so that only the latest selection's total is delivered.
    stopMapTask();
    mapTask = Flowable.create(new MapScanTask(map), BackpressureStrategy.BUFFER)
        .compose(RxSchedulers.<String>ioToMainTransformer())
        .subscribe(new PathConsumer(this), new ErrorConsumer(this));
    addSubscription(mapTask);
  }

  /**
   * Gives the same result as sumMapSizes: it sums the sizes of the map's values and emits the text
   * from FileSizeFormatter. For example, sizes 100 and 50 are summed to 150 before formatting.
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
      view.showPath(s);
    }
  }

  final void onSizeError(Throwable throwable) throws Exception {
    if (view != null) {
      // Shows the fixed text 0B when summing fails.
      view.showPath("0B");
    }
  }

  public void deleteSelected(List<PhotoCleanBean> items) {
    // Disposing the earlier delete fires its cancel hook before the new run is created.
    stopDeleteTask();
    deleteTask = Flowable.create(new ListScanTask(this, items), BackpressureStrategy.BUFFER)
        .compose(RxSchedulers.ioToMainTransformer())
        .subscribe(new ObjectConsumer(this), new PhotoDeleteErrorConsumer(this));
    addSubscription(deleteTask);
  }

  /**
   * Applies the same per-photo recycle test as filterPhotos and emits the same bean-then-Long
   * stream. It updates only the media store here, not dataManager.
   */
  final void doDelete(List items, FlowableEmitter emitter) throws Exception {
    Long sumSize = 0L;
    final List<PhotoCleanBean> deleteItems = new ArrayList<>();
    final List<String> deleteFilePaths = new ArrayList<>();
    // The hook is registered before the loop so that a dispose mid-way still reaches cancelDelete
    // with the paths handled so far.
    emitter.setCancellable(new CancelDeleteAction(this, deleteFilePaths));
    for (PhotoCleanBean bean : (List<PhotoCleanBean>) items) {
      // Returns early on cancel, skipping the media store delete and the
      // total.
      if (!emitter.isCancelled()) {
        File file = new File(bean.getPath());
        boolean deleted = file.exists();
        boolean isSdCard = !bean.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
        boolean moved = RecycleBinManager.getInstance().moveToRecycleBin(file);
        // A photo is reported when its file is missing, lies outside external storage, or was
        // moved to the recycle bin. moveToRecycleBin has already run for it by this point.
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
    if (!CollectionUtils.isEmpty(deleteFilePaths)) {
      //delete from mediaStore
      FileOperator.getInstance().deleteFromMediaStore(2, deleteFilePaths);
    }
    // The total comes after all beans. A cancel returns before this line, so no total reaches the
    // view.
    emitter.onNext(sumSize);
    emitter.onComplete();
  }

  final void cancelDelete(List paths) throws Exception {
    // Reached from the cancel hook registered in doDelete, with the paths deleted before the
    // dispose.
    refreshMediaStore(paths);
  }

  final void onDeleteProgress(Object object) throws Exception {
    // Same dispatch as onFilterResult: each bean goes to showBean, and the final Long is formatted
    // with the view's context and passed to showError.
    if (object instanceof PhotoCleanBean) {
      PhotoCleanBean temp = (PhotoCleanBean) object;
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

  void onDeleteFailed(Object object) throws Exception {
    if (view != null) {
      view.hideProgress();
    }
  }

  /**
   * Has the same effect as notifyDeleted: the paths are only passed to view.showPaths when the
   * empty Flowable completes.
   */
  public void refreshMediaStore(final List<String> paths) {
    if (!CollectionUtils.isEmpty(paths)) {
      Flowable.empty()
          .compose(RxSchedulers.ioToMainTransformer())
          .subscribe(new EmptySubscriber<Object>() {
            @Override
            public void onComplete() {
              if (PhotoCleanPresenter.this.view != null) {
                PhotoCleanPresenter.this.view.showPaths(paths);
              }
            }
          });
    }
  }

  private void stopMapTask() {
    // Checking isDisposed first leaves a finished or already disposed task alone. A null field
    // means no run has started yet.
    if (mapTask != null && !mapTask.isDisposed()) {
      mapTask.dispose();
    }
  }

  /**
   * Public, so callers can stop an ongoing delete; disposal runs the emitter's cancel hook with
   * the paths handled so far.
   */
  public void stopDeleteTask() {
    if (deleteTask != null && !deleteTask.isDisposed()) {
      deleteTask.dispose();
    }
  }

  private void cancelTotalSize() {
    if (this.sizeDisposable != null) {
      boolean disposed = this.sizeDisposable.isDisposed();
      if (!disposed) {
        this.sizeDisposable.dispose();
      }
    }
  }

  private void cancelMapSize() {
    if (this.mapSizeDisposable != null) {
      boolean disposed = this.mapSizeDisposable.isDisposed();
      if (!disposed) {
        this.mapSizeDisposable.dispose();
      }
    }
  }

  /**
   * Public, so callers can stop an ongoing filter; disposal runs the emitter's cancel hook, which
   * shows the paths already cleaned.
   */
  public void cancelFilter() {
    if (this.filterDisposable != null) {
      boolean disposed = this.filterDisposable.isDisposed();
      if (!disposed) {
        this.filterDisposable.dispose();
      }
    }
  }

  static {
    TAG = "aek";
  }
}
