/*
 * Drives both a single-file scan and a whole-storage scan, casting view to View2 for the first and
 * to StorageScanContract.ScanView for the second, so the view must implement whichever the caller
 * uses. scanFile builds one ScanItem and resolves its verdict through loadVirusResponse, which
 * hands a cache miss to showResult, which hands an empty or failed local answer to
 * queryRemoteAnti, which uses buildOfflineResult when the switch is off or there is no network.
 * The finished item then drives a fixed-length countdown before it reaches the view. countFiles
 * and startScan walk external storage with listFiles, and startScan feeds each file through that
 * same loadVirusResponse chain. startScan stores the caller's list in infectedItems and the file
 * count in scanTotal, which saveInfectedRecords and the progress callback later read. Every
 * top-level stream is registered with addSubscription.
 */
package app.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;

import app.ads.FullScanContract.Presenter;
import app.ads.FullScanContract.View2;

import com.bs.antivirus.model.bean.antivirus.LocalHostResponse;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.common.ads.AdCustomControl;
import com.bs.common.app.MyApplication;
import com.bs.fullscan.activity.FullScanActivity.ScanItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

/**
 * Scans one APK: it reads package info and the MD5, then looks in the local DB, then the local
 * host, then the remote API, then falls back to an offline result. The full storage scan
 * (StorageScanContract) checks every file the same way.
 */
public class FullScanPresenter extends BasePresenter<View2> implements Presenter {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = getClass().getSimpleName();

    private AntivirusRepository repository;

    /**
     * Total length in milliseconds of the progress countdown shown before a single-file result
     * appears.
     */
    private long totalMillis = 3000;

    /**
     * Tick interval in milliseconds; with the 3000 ms total this gives up to about 300 progress
     * updates.
     */
    private long intervalMillis = 10;

    /**
     * The full scan's list of infected items; the view owns it and it is filled as files are found.
     */
    private List<ScanItem> infectedItems;

    /**
     * Written inside the startScan source before the first item is emitted and read by its
     * subscriber; volatile makes that write visible if the two run on different threads.
     */
    private volatile int scanTotal;

    @Inject
    public FullScanPresenter(AntivirusRepository antivirusRepository) {
        this.repository = antivirusRepository;
    }

    /**
     * Exceptions thrown while the chain is being assembled reach the catch and are logged as an
     * analytics event, while errors raised inside the stream go to the subscribe error consumer
     * and end in showError.
     */
    public void scanFile(File file) {
        try {
            addSubscription(Flowable.create(new FlowableOnSubscribe() {
                @Override
                public void subscribe(FlowableEmitter fla) throws Exception {
                    // The APK is parsed and hashed only when the stream is subscribed, not when
                    // the chain is built.
                    FullScanPresenter.this.emitScanResult(file, fla);
                }

            }, BackpressureStrategy.BUFFER).doOnError(new Consumer() {
                // Only logs; the error still flows on to the subscribe error consumer below.
                @Override
                public void accept(Object obj) throws Exception {
                    FullScanPresenter.this.logStreamError((Throwable) obj);
                }

            }).flatMap(new Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    // Replaces the bare item with the stream that resolves its verdict, which may
                    // be a cache hit, a local-host answer, a remote answer or the offline result.
                    return FullScanPresenter.this.loadVirusResponse((ScanItem) obj);
                }
            }).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    // The countdown starts only after the verdict is known, so the progress bar is
                    // a fixed delay and does not track the lookup itself.
                    FullScanPresenter.this.startCountdown((ScanItem) obj);
                }
            }, new Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    handleScanError((Throwable) obj);
                }

                public void handleScanError(Throwable th) throws Exception {
                    // Any error from parsing, hashing or lookup ends here, so the view gets
                    // showError and no countdown runs.
                    th.printStackTrace();
                    ((View2) FullScanPresenter.this.view).showError();
                }
            }));
        } catch (Exception e) {
            FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("fullScanPresenterErro", e.getMessage());
        }
    }

    private void emitScanResult(File file, FlowableEmitter fla) throws Exception {
        // scanApkFile never returns null, so onNext always receives an item; for a null or non-APK
        // file it is an empty ScanItem.
        fla.onNext(scanApkFile(file));
        fla.onComplete();
    }

    final void logStreamError(Throwable th) throws Exception {
        Log.e(this.TAG, "accept: --------------" + th.getMessage());
    }

    // Uses the cached result if present, otherwise queries the local host
    private Publisher loadVirusResponse(ScanItem scanItem) throws Exception {
        // The cache is keyed only by MD5, so two files with identical content share one stored
        // verdict.
        VirusResponse virusResponse = AntivirusDbManager.getInstance(MyApplication.getInstance()).getStore().findByMd5(scanItem.getMd5());
        if (virusResponse == null) {
            return showResult(scanItem);
        }
        // A hit skips every network source and attaches the stored verdict to the item unchanged.
        return attachCachedResponse(virusResponse, scanItem);
    }

    final void startCountdown(ScanItem scanItem) throws Exception {
        final ScanItem scanItem2 = scanItem;
        new CountDownTimer(this.totalMillis, this.intervalMillis) {
            @Override
            public void onTick(long j) {
                // Remaining time is turned into a 0 to 100 value, multiplying before dividing to
                // keep integer precision; e.g. with 2970 ms left, (3000 - 2970) * 100 / 3000 = 1,
                // whereas dividing first would give 0.
                long j2 = (FullScanPresenter.this.totalMillis - j) * 100;
                ((View2) FullScanPresenter.this.view).updateProgress(j2 / FullScanPresenter.this.totalMillis);
            }

            @Override
            public void onFinish() {
                ((View2) FullScanPresenter.this.view).showResult(scanItem2);
            }
        }.start();
    }

    private ScanItem scanApkFile(File file) {
        ScanItem scanItem = new ScanItem();
        if (file == null) {
            return scanItem;
        }
        // The check is case-insensitive through toLowerCase, so a name ending in .APK also
        // matches; any other file comes back as an empty ScanItem with no md5.
        if (file.getAbsolutePath().toLowerCase().endsWith(".apk")) {
            try {
                PackageManager packageManager = this.view.getContext2().getPackageManager();
                // getPackageArchiveInfo returns null for an archive it cannot parse; the
                // dereference below then throws, and the catch returns an item with only file and
                // md5 set.
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                String fileMd5 = HashUtil.fileMd5(file);
                scanItem.file = file;
                scanItem.md5 = fileMd5;
                scanItem.applicationInfo = packageArchiveInfo.applicationInfo;
                // Both directories must point at the archive so that getApplicationLabel and
                // getApplicationIcon can load resources from an APK that is not installed.
                scanItem.applicationInfo.sourceDir = file.getAbsolutePath();
                scanItem.applicationInfo.publicSourceDir = file.getAbsolutePath();
                String charSequence = packageManager.getApplicationLabel(scanItem.applicationInfo).toString();
                scanItem.icon = packageManager.getApplicationIcon(scanItem.applicationInfo);
                // Falls back to the file name when the manifest label is empty.
                if (StringUtils.isEmpty(charSequence)) {
                    charSequence = file.getName();
                }
                scanItem.name = charSequence;
                if (!scanItem.applicationInfo.packageName.contains("elf")) {
                    return scanItem;
                }
            } catch (Exception e) {
                // Any failure while reading the archive is only logged; the partly filled item is
                // still returned below.
                Log.e(this.TAG, "scanFile: erro:::" + e.getMessage());
            }
        }
        return scanItem;
    }

    /**
     * At subscription time this sets the cached verdict on the item, emits it once and completes;
     * the doOnError only logs and the doOnNext hook does nothing, so the item passes through
     * unchanged.
     */
    private Flowable<ScanItem> attachCachedResponse(VirusResponse virusResponse, ScanItem scanItem) {
        final VirusResponse virusResponse2 = virusResponse;
        final ScanItem scanItem2 = scanItem;
        return Flowable.create(new FlowableOnSubscribe<ScanItem>() {
            @Override
            public void subscribe(FlowableEmitter<ScanItem> flowableEmitter) throws Exception {
                scanItem2.setResponse(virusResponse2);
                flowableEmitter.onNext(scanItem2);
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).doOnError(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                logDbError((Throwable) obj);
            }

            public void logDbError(Throwable th) throws Exception {
                Log.e(FullScanPresenter.this.TAG, "accept: getVirusResponseFromDB erro  : " + th.getMessage());
            }
        }).doOnNext(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                ignoreResult((ScanItem) obj);
            }

            public void ignoreResult(ScanItem scanItem) throws Exception {
            }
        });
    }

    /**
     * Asks the local host service about the item's MD5; a failed call is turned into a response
     * with code 0, so this stream does not error, and handleLocalResponse then either takes the
     * local verdict or moves on to queryRemoteAnti.
     */
    private Publisher<ScanItem> showResult(ScanItem scanItem) {
        final ScanItem scanItem2 = scanItem;
        return this.repository.antiApkFormLocal("YOUR_LOCAL_HOST_KEY", scanItem.getMd5()).onErrorReturn(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                return fallbackLocalResponse((Throwable) obj);
            }

            public LocalHostResponse fallbackLocalResponse(Throwable th) throws Exception {
                Log.e(FullScanPresenter.this.TAG, "accept: getVirusResponseFromLocalHost " + th.getMessage());
                LocalHostResponse localHostResponse = new LocalHostResponse();
                localHostResponse.setCode(0);
                return localHostResponse;
            }
        }).flatMap(new Function() {
            // Every path returns a single-item stream: the item with the local verdict attached,
            // or whatever queryRemoteAnti produces.
            public Flowable<ScanItem> handleLocalResponse(LocalHostResponse localHostResponse) {
                VirusResponse virusResponse = null;
                try {
                    Log.e(FullScanPresenter.this.TAG, "apply: -------------555>" + localHostResponse);
                    // A response with no result list goes straight to the remote query.
                    if (localHostResponse.getResult() == null) {
                        return FullScanPresenter.this.queryRemoteAnti(scanItem2);
                    }
                    // Only the first entry is parsed, and only when the list is non-empty and that
                    // entry is non-null; an empty list leaves virusResponse null, which also ends
                    // in queryRemoteAnti.
                    if (!(localHostResponse.getResult() == null || localHostResponse.getResult().size() <= 0 || localHostResponse.getResult() == null || localHostResponse.getResult().get(0) == null)) {
                        Log.e(FullScanPresenter.this.TAG, "apply: -------------666>");
                        virusResponse = VirusResponseParser.parse(((LocalHostResponse.ResultBean) localHostResponse.getResult().get(0)).getResult());
                        scanItem2.setResponse(virusResponse);
                    }
                    if (virusResponse != null) {
                        // A parsed local verdict is stored as JSON under the MD5, so a later scan
                        // of the same content is answered by loadVirusResponse without any network
                        // call.
                        AntivirusDbManager.getInstance(MyApplication.getInstance()).getStore().save(scanItem2.getMd5(), GsonHelper.getInstance().getGson().toJson(virusResponse));
                        return Flowable.just(scanItem2);
                    }
                    return FullScanPresenter.this.queryRemoteAnti(scanItem2);
                } catch (Exception unused) {
                    // Any exception while parsing, saving or logging also falls back to the remote
                    // query instead of failing the stream.
                    return FullScanPresenter.this.queryRemoteAnti(scanItem2);
                }
            }

            @Override
            public Object apply(Object obj) throws Exception {
                return handleLocalResponse((LocalHostResponse) obj);
            }
        });
    }

    /**
     * The remote API is used only when the antivirus switch is on and a network is available;
     * otherwise the offline result is returned, and a failed remote call becomes a response with
     * code -999 that saveAndUpload skips but wrapResponse still attaches.
     */
    private Flowable<ScanItem> queryRemoteAnti(ScanItem scanItem) {
        final ScanItem scanItem2 = scanItem;
        // parseValue returns Object here, so it is cast to Boolean before the switch is tested.
        if (((Boolean) AdCustomControl.AntivirusSwitch.parseValue()).booleanValue() && NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            return this.repository.antiApk("YOUR_ANTI_APK_API_KEY", scanItem.getMd5()).onErrorReturn(new Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    return fallbackVirusResponse((Throwable) obj);
                }
            }).doOnNext(new Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    FullScanPresenter.this.saveAndUpload(scanItem2, (VirusResponse) obj);
                }

            }).flatMap(new Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    return wrapResponse(scanItem2, (VirusResponse) obj);
                }
            });
        }
        return buildOfflineResult(scanItem);
    }

    /**
     * The -999 code marks a failed remote lookup; saveAndUpload checks it so such a response is
     * neither cached nor uploaded.
     */
    private VirusResponse fallbackVirusResponse(Throwable th) throws Exception {
        Log.e(this.TAG, "accept: getVirusResponseFromNet 3333" + th.getMessage());
        VirusResponse virusResponse = new VirusResponse();
        virusResponse.setResponse_code(-999);
        return virusResponse;
    }

    /**
     * Runs as a doOnNext side effect, so the item continues downstream whether or not saving or
     * uploading works; synchronous exceptions are caught and logged, and the upload's own result
     * or error is only logged.
     */
    final void saveAndUpload(ScanItem scanItem, VirusResponse virusResponse) throws Exception {
        try {
            if (virusResponse != null && virusResponse.getResponse_code() != -999) {
                // The MD5 is stamped on the response before it is serialized, so both the cached
                // and the uploaded JSON carry it.
                virusResponse.setMd5(scanItem.getMd5());
                AntivirusDbManager.getInstance(MyApplication.getInstance()).getStore().save(scanItem.getMd5(), GsonHelper.getInstance().getGson().toJson(virusResponse));
                this.repository.uploadLocal("YOUR_LOCAL_HOST_KEY", scanItem.getMd5(), "threatbook", GsonHelper.getInstance().getGson().toJson(virusResponse)).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        ignoreBody((ResponseBody) obj);
                    }

                    public void ignoreBody(ResponseBody responseBody) throws Exception {
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        logUploadError((Throwable) obj);
                    }

                    public void logUploadError(Throwable th) throws Exception {
                        th.printStackTrace();
                        Log.e(FullScanPresenter.this.TAG, "accept: getVirusResponseFromNet " + th.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            Log.e(this.TAG, "accept: getVirusResponseFromNet 2222 " + e.getMessage());
        }
    }

    /**
     * A null response leaves the item's earlier response in place; the item is emitted either way.
     */
    private static Publisher wrapResponse(ScanItem scanItem, VirusResponse virusResponse) throws Exception {
        if (virusResponse != null) {
            scanItem.setResponse(virusResponse);
        }
        return Flowable.just(scanItem);
    }

    /**
     * Builds a verdict locally with positives set to 0 and the item's MD5, which startScan treats
     * as not infected.
     */
    private Flowable<ScanItem> buildOfflineResult(ScanItem scanItem) {
        final ScanItem scanItem2 = scanItem;
        return Flowable.create(new FlowableOnSubscribe<ScanItem>() {
            @Override
            public void subscribe(FlowableEmitter<ScanItem> flowableEmitter) throws Exception {
                VirusResponse virusResponse = new VirusResponse();
                VirusResponse.DataBean dataBean = new VirusResponse.DataBean();
                VirusResponse.DataBean.MultienginesBean multienginesBean = new VirusResponse.DataBean.MultienginesBean();
                multienginesBean.setPositives(0);
                dataBean.setMultiengines(multienginesBean);
                virusResponse.setData(dataBean);
                virusResponse.setMd5(scanItem2.getMd5());
                scanItem2.setResponse(virusResponse);
                flowableEmitter.onNext(scanItem2);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Counts the files on external storage; the view starts the scan once it has the count.
     */
    public void countFiles() {
        // The cast means the attached view must implement StorageScanContract.ScanView; an error
        // in counting reaches onScanError.
        addSubscription(Flowable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The tree is listed in full just to count it, and startScan lists it again, so
                // the two totals can differ if files change in between.
                return listFiles(Environment.getExternalStorageDirectory(), new ArrayList<File>()).size();
            }
        }).compose(RxSchedulers.<Integer>ioToMainTransformer()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) throws Exception {
                ((StorageScanContract.ScanView) view).onFileCount(count);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "countFiles: " + throwable.getMessage());
                ((StorageScanContract.ScanView) view).onScanError();
            }
        }));
    }

    /**
     * Checks every file on external storage by its MD5 through the same sources as a single file
     * (local DB, local host, remote API, offline result); infected files are added to scanItems.
     */
    public void startScan(final List<ScanItem> scanItems) {
        // Keeping the caller's list lets saveInfectedRecords act on exactly the items this scan
        // added, plus anything the caller put there first.
        infectedItems = scanItems;
        addSubscription(Flowable.create(new FlowableOnSubscribe<ScanItem>() {
            @Override
            public void subscribe(FlowableEmitter<ScanItem> emitter) throws Exception {
                List<File> files = listFiles(Environment.getExternalStorageDirectory(), new ArrayList<File>());
                // Set before the first emission so every progress callback sees the real total.
                scanTotal = files.size();
                for (File file : files) {
                    // Cancellation is checked once per file, so disposing the subscription stops
                    // the walk after the current file instead of hashing the rest.
                    if (emitter.isCancelled()) {
                        return;
                    }
                    ScanItem scanItem = new ScanItem();
                    scanItem.file = file;
                    scanItem.name = file.getName();
                    scanItem.md5 = HashUtil.fileMd5(file);
                    // blockingFirst waits for this file's lookup, so files are resolved one at a
                    // time in order; an error thrown here ends the whole scan through onScanError.
                    emitter.onNext((ScanItem) Flowable.fromPublisher(loadVirusResponse(scanItem)).blockingFirst());
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.<ScanItem>ioToMainTransformer()).subscribe(new Consumer<ScanItem>() {
            // Count of items delivered so far; e.g. the third of 40 files is reported as 3 with a
            // total of 40.
            private int progress;

            @Override
            public void accept(ScanItem scanItem) throws Exception {
                progress++;
                ((StorageScanContract.ScanView) view).onScanProgress(scanItem, progress, scanTotal);
                VirusResponse response = scanItem.getResponse();
                // A file counts as infected only when data and multiengines are both present and
                // positives is above 0, so the offline result never qualifies.
                if (response != null && response.getData() != null && response.getData().getMultiengines() != null
                        && response.getData().getMultiengines().getPositives() > 0) {
                    scanItems.add(scanItem);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "startScan: " + throwable.getMessage());
                ((StorageScanContract.ScanView) view).onScanError();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // The size includes anything the caller placed in the list before the scan;
                // onListReady is skipped for an empty list, but onScanFinished is sent on every
                // completion.
                if (scanItems.size() > 0) {
                    ((StorageScanContract.ScanView) view).onListReady(scanItems);
                }
                ((StorageScanContract.ScanView) view).onScanFinished();
            }
        }));
    }

    /**
     * Deletes every infected file of the full scan, then tells the view the list is cleared.
     */
    public void saveInfectedRecords() {
        // Without a prior startScan the field is null, and the view only receives onClearAll.
        if (infectedItems != null) {
            for (ScanItem scanItem : infectedItems) {
                // The header row has no file.
                if (scanItem.file != null && !scanItem.file.delete()) {
                    // A failed delete is logged and the loop carries on; the list itself is not
                    // emptied here.
                    Log.e(TAG, "saveInfectedRecords: not deleted " + scanItem.file.getAbsolutePath());
                }
            }
        }
        ((StorageScanContract.ScanView) view).onClearAll();
    }

    /**
     * Depth-first walk that appends every non-directory to the given list and returns that same
     * list; a null dir or a directory whose listFiles returns null contributes nothing.
     */
    private static List<File> listFiles(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    listFiles(child, files);
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }
}
