/*
 * Drives a storage home screen. subscribeEvents subscribes to six event streams, five of them from
 * FileOperator, and sends each stream to the main thread. Each FileEvent is forwarded to
 * view.onFileEvent, each error is dropped by a consumer that calls an empty ignoreError method,
 * and each completion runs an action. Of those actions, the DataListener stream and the folder
 * stream are shown to report updateCount(3) and updateCount(4). loadApps emits at most one
 * DownloadRecord for the view. countUserApps counts packages on a background emitter and sends
 * throttled progress. Every view callback checks view for null first, since events can arrive
 * after it detaches.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bs.common.utils.AppsManager;
import com.bs.filemanager.bean.FileEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.List;

import javax.inject.Inject;

public class FileHomePresenter extends BasePresenter<StorageContract.View2> implements StorageContract.Presenter {
    @Inject
    public FileHomePresenter() {
    }

    /**
     * 订阅各类事件
     */
    public void subscribeEvents() {
        // Each stream has its own next, error and completion handlers, and all of them are
        // registered through addSubscription so the base presenter tracks them.
        addSubscription(FileOperator.getInstance().audioObservable()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new ScanEventConsumer(this),
                        AudioErrorConsumer.INSTANCE,
                        new ResumeTask(this)));
        addSubscription(FileOperator.getInstance().videoObservable()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new VideoEventConsumer(this),
                        FatalErrorConsumer.INSTANCE,
                        new RefreshTask(this)));
        addSubscription(FileOperator.getInstance().imageObservable()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new FileEventDispatcher(this),
                        StopErrorConsumer.INSTANCE,
                        new PauseTask(this)));
        // DataListener.INSTANCE is the only source here that does not come from FileOperator. When
        // it completes, the view gets index 3.
        addSubscription(Flowable.create(DataListener.INSTANCE, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new CacheEventConsumer(this),
                        AppCountErrorConsumer.INSTANCE,
                        new SendCount3Action(this)));
        // Events from the folder stream go to onTrashEvent. On completion, SendCount4Action
        // reports index 4.
        addSubscription(FileOperator.getInstance().folderObservable()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new TrashEventConsumer(this),
                        FolderErrorConsumer.INSTANCE,
                        new SendCount4Action(this)));
        addSubscription(FileOperator.getInstance().documentObservable()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new FileEventConsumer(this),
                        ThrowableConsumer.INSTANCE,
                        new StartTask(this)));
    }

    final void onMediaEvent(FileEvent event) throws Exception {
        if (view != null) {
            view.onFileEvent(event);
        }
    }

    final void sendCount0() throws Exception {
        if (view != null)
            view.updateCount(0);
    }

    /**
     * Despite its name, this reports index 1 through updateCount. It does not touch any error.
     */
    final void returnError3() throws Exception {
        if (view != null)
            view.updateCount(1);
    }

    void onSystemEvent(FileEvent event) throws Exception {
        if (view != null) {
            view.onFileEvent(event);
        }
    }

    /**
     * Reports index 2. The number in the method name does not match the index sent.
     */
    final void sendCount1() throws Exception {
        if (view != null)
            view.updateCount(2);
    }

    final void onDownloadEvent(FileEvent event) throws Exception {
        if (view != null) {
            view.onFileEvent(event);
        }
    }

    final void onCacheEvent(FileEvent event) throws Exception {
        if (view != null)
            view.onFileEvent(event);
    }

    final void sendCount3() throws Exception {
        if (view != null)
            view.updateCount(3);
    }

    final void onTrashEvent(FileEvent event) throws Exception {
        if (view != null)
            view.onFileEvent(event);
    }

    final void sendCount4() throws Exception {
        if (view != null)
            view.updateCount(4);
    }

    void onStorageEvent(FileEvent event) throws Exception {
        if (view != null) {
            view.onFileEvent(event);
        }
    }

    final void sendCount5() throws Exception {
        if (view != null)
            view.updateCount(5);
    }

    public void loadApps() {
        addSubscription(Flowable.create(new ItemListener(this), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new MessageConsumer(this),
                        FileHomeLoadErrorConsumer.INSTANCE));
    }

    /**
     * Reads view without a null check, so it must only run while a view is attached. A null record
     * completes the stream without emitting anything.
     */
    final void loadAppEntries(FlowableEmitter<Object> emitter) throws Exception {
        DownloadRecord entry = DownloadRecordLoader.load(view.getContext2());
        if (entry != null)
            emitter.onNext(entry);
        emitter.onComplete();
    }

    void onAppLoaded(DownloadRecord entry) throws Exception {
        if (view != null)
            view.onAppFound(entry);
    }

    /**
     * Counts packages whose flags lack FLAG_SYSTEM and reuses one FileEvent, so every emission is
     * the same object with its count updated. Progress is sent at most once per 100 ms. After the
     * loop, the event is sent once more whatever ended the loop, and then the stream completes.
     * Example: 300 counted packages scanned over 350 ms give about three throttled emissions, then
     * a final one with count 300.
     */
    static void countUserApps(FlowableEmitter emitter) throws Exception {
        FileEvent event = new FileEvent(3, null, null, 0);
        long cache = System.currentTimeMillis();
        int count = 0;
        // Below API 25, cancellation and the lack of demand are checked in the loop condition for
        // every package, so the loop stops at the first such check.
        if (Build.VERSION.SDK_INT < 25) {
            PackageManager packageManager = AppsManager.getInstance().getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(8192);
            for (int counting = 0; counting < packs.size() && !emitter.isCancelled() && emitter.requested() > 0; counting++) {
                PackageInfo info = packs.get(counting);
                // This is true when FLAG_SYSTEM is not set, so the name is the reverse of what it
                // holds.
                boolean system = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;
                if (system) {
                    count++;
                    event.setCount(count);
                    if (System.currentTimeMillis() - cache > 100) {
                        emitter.onNext(event);
                        cache = System.currentTimeMillis();
                    }
                }
            }
        } else {
            PackageManager packageManager = AppsManager.getInstance().getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(0);
            for (int counting = 0; counting < packs.size(); counting++) {
                PackageInfo info = packs.get(counting);
                // One package name is never counted.
                if (info.packageName.equals("com.cmsecurity.lite.antivirus"))
                    continue;
                boolean system = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                if (!system)
                    continue;
                // Here cancellation and demand are checked only for packages that would be
                // counted. Skipped packages never end the loop.
                if (!emitter.isCancelled() && emitter.requested() > 0) {
                    count++;
                    event.setCount(count);
                    if (System.currentTimeMillis() - cache > 100) {
                        emitter.onNext(event);
                        cache = System.currentTimeMillis();
                    }
                } else {
                    break;
                }
            }
        }
        emitter.onNext(event);
        emitter.onComplete();
    }

    /**
     * 忽略任何类型的异常
     */

    static void ignoreError7(Throwable ignored) throws Exception {
    }

    /**
     * Like every other ignoreErrorN here, it has an empty body, so the error consumers that call
     * it drop the failure.
     */
    static void ignoreError4(Throwable ignored) throws Exception {
    }

    static void ignoreError3(Throwable ignored) throws Exception {
    }

    static void ignoreError6(Throwable ignored) throws Exception {
    }

    static void ignoreError5(Throwable ignored) throws Exception {
    }

    static void ignoreError2(Throwable ignored) throws Exception {
    }

    static void ignoreError1(Throwable ignored) throws Exception {
    }
}
