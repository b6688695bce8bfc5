/*
 * Drives the junk screen through two phases. Scanning runs JunkScanner on an io thread and, on its
 * final step or on error, turns the results into up to seven groups for the view. Cleaning runs
 * cleanGroups on an io thread, which starts one stream per group and blocks on cleanLatch until it
 * reaches zero, then emits 1 so the view finishes. System-cache clearing can step through apps one
 * at a time via an accessibility service, gated by a one-permit semaphore that EventBus events
 * release. Size and progress changes travel as EventBus messages back to the main-thread handlers
 * here.
 */
package app.ads;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.model.bean.clean.ADJunkFolder;
import com.bs.antivirus.model.bean.clean.ApkInfo;
import com.bs.antivirus.model.bean.clean.CacheListItem;
import com.bs.antivirus.model.bean.clean.CheckState;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.common.app.MyApplication;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.yanzhenjie.permission.SpecialPermission;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class JunkCleanPresenter extends BasePresenter<JunkCleanContract.View2> implements JunkCleanContract.Presenter {

    public static final String TAG = "zm";

    /**
     * Wall-clock time of the last size-label update; lets refreshSizeLabel drop non-forced updates
     * within 100 ms.
     */
    private long lastRefreshTime;

    /**
     * Created on the first startScan and reused; holds the scan results and the running total size
     * that cleaning lowers and code-48 events adjust.
     */
    private JunkScanner cacheManager;

    /**
     * Pending one-second delay started by finishAccessibilityClean; kept so a later call can
     * cancel it.
     */
    private Subscription accessibilitySubscription;

    /**
     * Sized to the number of groups in cleanGroups; the group cleaning paths count it down, and
     * cleanGroups waits for zero before reporting completion.
     */
    private CountDownLatch cleanLatch;

    /**
     * One permit: each checked app takes it before its settings page opens and the code 47 or 50
     * handler gives it back, so apps are handled one at a time.
     */
    private Semaphore accessibilitySemaphore;

    /**
     * Saved by startScan for buildGroups; decides whether system-junk items start checked.
     */
    private boolean includeAll;

    /**
     * Number of packages in the current accessibility run; compared with finishedCount to decide
     * when finishAccessibilityClean is due.
     */
    private int totalCount;

    /**
     * Packages handed off or skipped so far; set straight to totalCount to force the end on
     * cancellation or interruption.
     */
    private int finishedCount;

    /**
     * Package whose settings page was opened last; the event handler subtracts its size from the
     * total when that app is reported done.
     */
    private CleanSubItem currentItem;

    @Inject
    public JunkCleanPresenter() {
    }

    /**
     * Registration pairs with the unregister in detachView; EventBus throws if the same presenter
     * is registered twice.
     */
    @Override
    public void attachView(JunkCleanContract.View2 mRootView) {
        super.attachView(mRootView);
        EventBus.getDefault().register(this);
    }


    /**
     * 开始扫描垃圾
     */
    public void startScan(Context context, boolean isObsoleteApkIncluded, boolean includeAll) {
        this.includeAll = includeAll;
        if (cacheManager == null) {
            cacheManager = new JunkScanner(MyApplication.getInstance());
        }
        // Disposes earlier scan or clean streams so their callbacks stop before the new scan
        // starts.
        disposeSubscriptions();
        // Step codes from the scanner are observed on the main thread in onScanResult, and an
        // error goes to onScanError instead.
        addSubscription(cacheManager.scanJunk(isObsoleteApkIncluded)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new CleanStepConsumer(this), new CleanErrorConsumer(this)));
    }

    /**
     * Steps 0 and 1 refresh the throttled size label and show the current path; step 2 is final:
     * it forces the label, builds the groups and posts code 48 with the negated size of unchecked
     * groups, which onDataSizeChange adds to the total. Example: includeAll false and 300 of
     * system junk post -300, so the shown total drops by 300. Other values are ignored.
     */
    final void onScanResult(Integer t) throws Exception {
        switch (t) {
            case 0:
                refreshSizeLabel(false);
                view.showSummary(cacheManager.getCurrentPath());
                break;
            case 1:
                refreshSizeLabel(false);
                view.showSummary(cacheManager.getCurrentPath());
                break;
            case 2:
                refreshSizeLabel(true);
                List<DataTree<CleanGroupItem, CleanSubItem>> junkGroups = buildGroups(view.getContext2(), includeAll);
                long junk = 0;
                for (DataTree<CleanGroupItem, CleanSubItem> dts : junkGroups) {
                    if (dts.getGroupItem().checkState == CheckState.NoCheck) {
                        junk += dts.getGroupItem().cacheSize;
                    }
                }
                // Only the system-junk group can be NoCheck, and only when includeAll is false,
                // since buildGroups creates every other group checked.
                EventBus.getDefault().post(new EventMessage<>(48, -junk));
                view.showJunkGroups(junkGroups);
                break;
        }
    }

    /**
     * Does the same work as step 2 of onScanResult on whatever the scanner gathered before
     * failing; the error itself is neither shown nor logged.
     */
    final void onScanError(Throwable t) throws Exception {
        // on scan error, build junk groups anyway
        refreshSizeLabel(true);
        List<DataTree<CleanGroupItem, CleanSubItem>> junkGroups = buildGroups(view.getContext2(), includeAll);
        long junk = 0;
        for (DataTree<CleanGroupItem, CleanSubItem> dts : junkGroups) {
            if (dts.getGroupItem().checkState == CheckState.NoCheck) {
                junk += dts.getGroupItem().cacheSize;
            }
        }
        // 用于更新文字size
        EventBus.getDefault().post(new EventMessage<>(48, -junk));
        view.showJunkGroups(junkGroups);
    }

    /**
     * 刷新容量大小标签
     */
    private void refreshSizeLabel(final boolean force) {
        // Non-forced calls within 100 ms of the last update are dropped; the final step forces the
        // call so the last value is never skipped.
        if (System.currentTimeMillis() - lastRefreshTime < 100 && !force) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();

        // The formatted total is split into its letters, the unit, and everything else, the
        // number. If the formatter returned "12.5 MB", the view would get "12.5 " and "MB", with
        // the space kept in the number part.
        final String formatted = FileUtils.formatSize(cacheManager.getTotalSize());

        final char[] charArray = formatted.toCharArray();

        StringBuilder content = new StringBuilder();
        for (char ch : charArray) {
            if (('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z')) {
                content.append(ch);
            }
        }
        String result = formatted.replaceAll("[a-zA-Z]","");
        String resultUnit = content.toString();
        view.showSizeNumber(result);
        view.showSizeUnit(resultUnit);
    }

    /**
     * 清除垃圾
     */
    public void cleanJunk(List<DataTree<CleanGroupItem, CleanSubItem>> list) {
        // A null or empty list calls onCleanFinished directly without a stream; otherwise
        // cleanGroups runs on io, its 1 reaches onCleanStep on the main thread, and errors are
        // dropped.
        if (list != null && list.size() > 0) {
            addSubscription(Flowable.create(new CleanJunkOnSubscribe(this, list),
                    BackpressureStrategy.BUFFER)
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new CleanFinishConsumer(this),
                            NoOpErrorConsumer.INSTANCE));
        } else {
            view.onCleanFinished();
        }
    }

    void cleanGroups(List list, FlowableEmitter emitter) throws Exception {
        // A latch left by an earlier run is drained to zero first, so an io thread still waiting
        // on it is released before the field is replaced.
        if (cleanLatch != null) {
            for (long i = cleanLatch.getCount(); i > 0; i--) {
                cleanLatch.countDown();
            }
        }
        // One count per group; if a group path never counts down, the await below keeps this io
        // thread blocked, as it has no timeout.
        cleanLatch = new CountDownLatch(list.size());
        Log.d(TAG, "start count: " + cleanLatch.getCount());
        for (DataTree<CleanGroupItem, CleanSubItem> item : (List<DataTree<CleanGroupItem, CleanSubItem>>) list) {
            int cleanType = item.getGroupItem().cleanType;
            // Type 0 clears app caches through cleanAppCacheItems; every other type, unknown ones
            // included, deletes files through cleanFileItems.
            switch (cleanType) {

                case 2:
                    //获取分组的清理类型，然后根据不同的类型进行清理
                    cleanFileItems(item.getSubItems());
                    break;
                case 1://缓存文件
                    //清理缓存文件暂不使用service方式
                    cleanFileItems(item.getSubItems());
                    break;
                case 3://应用残留
                    cleanFileItems(item.getSubItems());
                    break;
                case 4://已安装apk文件
                    cleanFileItems(item.getSubItems());
                    break;
                case 5://内存清理
                    cleanFileItems(item.getSubItems());
                    break;
                case 6://更多垃圾
                    cleanFileItems(item.getSubItems());
                    break;
                case 0://系统垃圾
                    cleanAppCacheItems(item.getSubItems());
                    break;
                default:
                    cleanFileItems(item.getSubItems());
                    break;

            }
        }
        Log.d(TAG, "count: " + cleanLatch.getCount());
        // Only after all counts arrive is 1 emitted to report that the whole clean has finished.
        cleanLatch.await();
        Log.d(TAG, "cleanJunk: cleanFinish");
        emitter.onNext(1);
    }

    /**
     * Only 1 ends the clean, and cleanGroups emits nothing else.
     */
    void onCleanStep(Integer integer) throws Exception {
        if (integer == 1) {
            view.onCleanFinished();
        }
    }

    /**
     * 删除文件形式的item
     */
    private void cleanFileItems(List<CleanSubItem> files) {
        // Deletion runs in deleteItems; emitted paths go to CleaningPathConsumer, and both an
        // error and a completion handler are supplied so the stream's end is observed either way.
        addSubscription(Flowable.create(new DeleteItemsOnSubscribe(this, files), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.computationToMainTransformer())
                .subscribe(new CleaningPathConsumer(this),
                           new CacheJunkErrorConsumer(this),
                           new CacheJunkFinishAction(this)));
    }

    /**
     * Deletes checked sub-items in order, lowering the scanner's total and emitting the path
     * before each deletion. Stopping early because the stream is cancelled or has no outstanding
     * demand counts the latch down and returns without onComplete; a full pass ends with
     * onComplete.
     */
    final void deleteItems(List files, FlowableEmitter emitter) throws Exception {
        for (CleanSubItem item : (List<CleanSubItem>) files) {
            if (!emitter.isCancelled() && emitter.requested() > 0) {
                if (item.checkState == CheckState.NoCheck) {
                    continue;
                }
                // The "Cache Files" and "Log Files" sub-items are built with an empty last
                // argument where other groups pass a path, so their files come from the scanner's
                // own lists instead.
                if ("Cache Files".equals(item.name)) {
                    if (cacheManager != null) {
                        for (File file0 : cacheManager.getCacheFiles()) {
                            if (!emitter.isCancelled() && emitter.requested() > 0) {
                                // The size is read before deleting, since a deleted file or
                                // directory would no longer report it.
                                cacheManager.setTotalSize(cacheManager.getTotalSize() - (file0.isDirectory() ? FileUtils.getDirectorySize(file0) : file0.length()));
                                emitter.onNext(file0.getAbsolutePath());
                                FileUtils.deleteFileOrDirectory(file0);
                                // Each deletion is followed by a 100 ms pause on this thread,
                                // spacing the emitted paths at least that far apart.
                                SystemClock.sleep(100);
                            } else {
                                if (null != cleanLatch) {
                                    cleanLatch.countDown();
                                }
                                return;
                            }
                        }
                    }
                } else if ("Log Files".equals(item.name)) {
                    if (cacheManager != null) {
                        for (File file0 : cacheManager.getLogFiles()) {
                            if (!emitter.isCancelled() && emitter.requested() > 0) {
                                cacheManager.setTotalSize(cacheManager.getTotalSize() - (file0.isDirectory() ? FileUtils.getDirectorySize(file0) : file0.length()));
                                emitter.onNext(file0.getAbsolutePath());
                                FileUtils.deleteFileOrDirectory(file0);
                                SystemClock.sleep(100);
                            } else {
                                if (null != cleanLatch) {
                                    cleanLatch.countDown();
                                }
                                return;
                            }
                        }
                    }
                } else {
                    // Other sub-items are removed by filePath, subtracting the size recorded at
                    // scan time rather than measuring again.
                    if (!StringUtils.isEmpty(item.filePath)) {
                        cacheManager.setTotalSize(cacheManager.getTotalSize() - item.cacheSize);
                        emitter.onNext(item.filePath);
                        FileUtils.deleteFileOrDirectory(new File(item.filePath));
                        SystemClock.sleep(100);
                    }
                }
            } else {
                if (null != cleanLatch) {
                    cleanLatch.countDown();
                }
                return;
            }
        }
        emitter.onComplete();
    }

    /**
     * Only posts a progress event for the package; no cache is cleared here.
     */
    final void cleanPackage(String s) throws Exception {
        postCleaningChange(s);
    }

    /**
     * Counts a group down on failure so cleanGroups is not left waiting for it.
     */
    final void onCacheJunkError(Throwable t) throws Exception {
        if (cleanLatch != null) {
            cleanLatch.countDown();
            Log.d(TAG, "CACHE_JUNK: countDown");
        }
    }

    /**
     * Counterpart of onCacheJunkError for normal completion, one count per finished stream.
     */
    final void onCacheJunkFinished() throws Exception {
        if (cleanLatch != null) {
            cleanLatch.countDown();
            Log.d(TAG, "CACHE_JUNK: countDown");
        }
    }

    /**
     * 进行系统垃圾的清理
     */
    private void cleanAppCacheItems(List<CleanSubItem> subItems) {
        // Runs cleanPackages on io; its values are discarded and there is no completion handler,
        // so this group's count comes from cleanPackages itself or from finishAccessibilityClean,
        // while errors go to CacheJunkErrorConsumer.
        addSubscription(Flowable.create(new CleanPackagesOnSubscribe(this, subItems),
                BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer())
                .subscribe(Functions.emptyConsumer(), new CacheJunkErrorConsumer(this)));
    }


    /**
     * With accessibility and overlay permission, each checked app's settings page is opened in
     * turn for the accessibility service, and finishAccessibilityClean later counts the group
     * down. Otherwise the scanner clears each cache directly and the group counts down once at the
     * end. An empty list or missing context counts down at once.
     */
    final void cleanPackages(List pkgInfos, FlowableEmitter emitter) throws Exception {
        if (!StringUtils.isEmpty(pkgInfos) && view.getContext2() != null) {
            totalCount = pkgInfos.size();
            finishedCount = 0;
            boolean hasAccessibilityPermission = SettingsOperator.isAccessibilityServiceEnabled(view.getContext2());
            if (hasAccessibilityPermission && SpecialPermission.hasFloatWindowPermission(view.getContext2())) {
                // An empty Flowable completes immediately; observing it on the main thread just
                // moves the showTotalSize call there.
                Flowable.empty()
                        .ignoreElements().toFlowable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EmptySubscriber<Object>() {
                            @Override
                            public void onComplete() {
                                if (view != null) {
                                    view.showTotalSize(cacheManager.getTotalSize());
                                }
                            }

                            @Override
                            public void onSubscribe(Subscription s) {
                            }
                        });
                // The node source and open flag set up the accessibility service for this run;
                // setOpen(false) in finishAccessibilityClean switches it off again.
                BaseAccessibilityService.setNodeSource(new ClearCacheButtonFinder(view.getContext2()));
                BaseAccessibilityService.setOpen(true);
                // A semaphore from an earlier run gets a permit back so a thread blocked on it can
                // proceed before it is replaced.
                if (accessibilitySemaphore != null) {
                    accessibilitySemaphore.release();
                }
                accessibilitySemaphore = new Semaphore(1);
                try {
                    for (CleanSubItem subItem : (List<CleanSubItem>) pkgInfos) {
                        if (!emitter.isCancelled() && emitter.requested() > 0) {
                            // The first acquire succeeds at once; later ones wait until the
                            // previous app's event handler releases the permit.
                            accessibilitySemaphore.acquire();

                            if (view != null && subItem.checkState == CheckState.AllCheck) {
                                view.onItemCleanStart();
                                currentItem = subItem;
                                postCleaningChange(subItem.pkName);
                                // The permit stays taken; onNextEventBus releases it when this app
                                // is reported done, and ends the run there if this was the last
                                // package.
                                SettingsOperator.openAppDetails(subItem.pkName, view.getContext2(), 1);
                                finishedCount++;
                            } else {
                                // Unchecked packages return the permit at once and only advance
                                // the count. Example: with three packages and the last one
                                // unchecked, the count reaches 3 here and the run ends here; if
                                // the last one is checked, it ends in onNextEventBus.
                                accessibilitySemaphore.release();
                                finishedCount++;
                                if (finishedCount >= totalCount) {
                                    finishAccessibilityClean();
                                }
                            }
                        } else {
                            // Cancellation or no demand marks every package finished, so the run
                            // still ends and the latch still gets its count.
                            finishedCount = totalCount;
                            finishAccessibilityClean();
                            return;
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    finishedCount = totalCount;
                    finishAccessibilityClean();
                }
            } else {
                // Fallback without the needed permissions: progress is posted before and after
                // each clear, so the view shows the package when it starts and again with the
                // updated total.
                for (CleanSubItem subItem : (List<CleanSubItem>) pkgInfos) {
                    if (subItem.checkState == CheckState.AllCheck) {
                        if(view != null){
                            view.onItemCleanStart();
                        }
                        currentItem = subItem;
                        postCleaningChange(subItem.pkName);
                        cacheManager.clearAppCache(subItem.pkName);
                        postCleaningChange(subItem.pkName);
                    }
                }
                // One count for the whole group, after every checked package is handled.
                if (cleanLatch != null) {
                    cleanLatch.countDown();
                    Log.d(TAG, "cleanJunk: countDown");
                }
            }
        } else {
            if (cleanLatch != null) {
                cleanLatch.countDown();
                Log.d(TAG, "cleanJunk: countDown");
            }
        }

    }


    /**
     * Builds up to seven groups in a fixed order from the scanner's results, with cleanType values
     * matching the switch in cleanGroups. A group is added only when its size is non-zero, and
     * most groups also need a non-empty source list. Only the system-junk group and its items
     * follow isInitCheck; all others start fully checked.
     */
    private List<DataTree<CleanGroupItem, CleanSubItem>> buildGroups(Context context, boolean isInitCheck) {
        List<DataTree<CleanGroupItem, CleanSubItem>> list = new ArrayList<>(7);
        //系统垃圾
        CleanGroupItem sgi1 = new CleanGroupItem();
        sgi1.name = context.getResources().getString(R.string.system_junk);
        sgi1.checkState = isInitCheck ? CheckState.AllCheck : CheckState.NoCheck;
        sgi1.cleanType = 0;//系统垃圾
        List<CleanSubItem> sits1 = new ArrayList<>();
        ArrayList<CacheListItem> junkList = cacheManager.getCacheItems();
        long size1 = 0;
        //系统垃圾的处理
        if (!StringUtils.isEmpty(junkList)) {
            for (CacheListItem cacheListItem : junkList) {
                // Entries without a package name are skipped, since cleanPackages clears caches by
                // that name.
                if (cacheListItem == null || StringUtils.isEmpty(cacheListItem.packageName)) {
                    continue;
                }
                CleanSubItem sit1 = new CleanSubItem(cacheListItem.packageName, cacheListItem.applicationName,
                        cacheListItem.cacheSize, isInitCheck ? CheckState.AllCheck : CheckState.NoCheck, cacheListItem.packageName);
                sits1.add(sit1);
                size1 += cacheListItem.cacheSize;

            }
        }
        if (size1 != 0) {
            sgi1.cacheSize = size1;
            list.add(new DataTree<>(sgi1, sits1, isInitCheck));
        }

        //缓存文件
        CleanGroupItem sgi111 = new CleanGroupItem();
        sgi111.name = context.getResources().getString(R.string.cache_junk);
        sgi111.checkState = CheckState.AllCheck;
        sgi111.cleanType = 1;//缓存文件
        List<CleanSubItem> sits111 = new ArrayList<>();
        // Cache and log sizes share one group, with one sub-item each when its size is non-zero.
        long cacheFileSize = cacheManager.getCacheFileSize() + 0 + cacheManager.getLogFileSize();
        if (cacheManager.getCacheFileSize() != 0) {
            CleanSubItem subItem = new CleanSubItem("cache", "Cache Files", cacheManager.getCacheFileSize(), CheckState.AllCheck, "");
            sits111.add(subItem);
        }
        if (cacheManager.getLogFileSize() != 0) {
            CleanSubItem subItem = new CleanSubItem("cache", "Log Files", cacheManager.getLogFileSize(), CheckState.AllCheck, "");
            sits111.add(subItem);
        }
        if (cacheFileSize != 0) {
            sgi111.cacheSize = cacheFileSize;
            list.add(new DataTree<>(sgi111, sits111, true));
        }
        //广告残留
        CleanGroupItem sgi0 = new CleanGroupItem();
        sgi0.name = context.getResources().getString(R.string.ad_junk);
        sgi0.checkState = CheckState.AllCheck;
        sgi0.cleanType = 2;//广告文件
        List<CleanSubItem> sits0 = new ArrayList<>();
        List<ADJunkFolder> adJunk = cacheManager.getJunkInfos();
        long adJunkSize = 0;
        if (!StringUtils.isEmpty(adJunk)) {
            for (int i = 0; i < adJunk.size(); i++) {
                CleanSubItem sit0 = new CleanSubItem("folder", cacheManager.getJunkInfos().get(i).name,
                        cacheManager.getJunkInfos().get(i).cacheSize,
                        CheckState.AllCheck, cacheManager.getJunkInfos().get(i).path);
                adJunkSize += cacheManager.getJunkInfos().get(i).cacheSize;
                sits0.add(sit0);
            }
            if (adJunkSize != 0) {
                sgi0.cacheSize = adJunkSize;
                list.add(new DataTree<>(sgi0, sits0, true));
            }
        }

        //应用残留
        CleanGroupItem sgi11 = new CleanGroupItem();
        sgi11.name = context.getResources().getString(R.string.residuals);
        sgi11.checkState = CheckState.AllCheck;
        // The residual group's size is the scanner's total, not a sum of the folder sizes measured
        // below.
        sgi11.cacheSize = cacheManager.getAndroidDataSize();
        sgi11.cleanType = 3;//应用残留
        List<CleanSubItem> sits11 = new ArrayList<>();
        List<File> residueInfos = cacheManager.getAndroidDataDirs();
        if (!StringUtils.isEmpty(residueInfos)) {
            for (int i = 0; i < residueInfos.size(); i++) {
                // Folders with no path or an empty name are skipped, yet still count in the
                // scanner's total above.
                if (cacheManager.getAndroidDataDirs().get(i).getPath() == null || TextUtils.isEmpty(cacheManager.getAndroidDataDirs().get(i).getName())) {
                    continue;
                }
                CleanSubItem sit11 = new CleanSubItem("folder", cacheManager.getAndroidDataDirs().get(i).getName(),
                        FileUtils.getDirectorySize(cacheManager.getAndroidDataDirs().get(i)),
                        CheckState.AllCheck, cacheManager.getAndroidDataDirs().get(i).getPath());
                sits11.add(sit11);
            }
            if (sgi11.cacheSize != 0) {
                list.add(new DataTree<>(sgi11, sits11, true));
            }
        }

        //已安装的APK文件
        CleanGroupItem sgi2 = new CleanGroupItem();
        sgi2.name = context.getResources().getString(R.string.obsolete_apk_files);
        sgi2.checkState = CheckState.AllCheck;
        sgi2.cleanType = 4;//已安装的APK文件
        List<CleanSubItem> sits2 = new ArrayList<>();
        List<ApkInfo> tempObsoleteApkInfos = null;
        tempObsoleteApkInfos = cacheManager.getApkInfos();
        long apkSize = 0;
        if (!StringUtils.isEmpty(tempObsoleteApkInfos)) {
            for (int i = 0; i < tempObsoleteApkInfos.size(); i++) {
                CleanSubItem sit2 = new CleanSubItem("apk", tempObsoleteApkInfos.get(i).appName,
                        tempObsoleteApkInfos.get(i).size, CheckState.AllCheck,
                        tempObsoleteApkInfos.get(i).apkPath);
                sit2.icon = tempObsoleteApkInfos.get(i).icon;
                sit2.versionName = tempObsoleteApkInfos.get(i).versionName;
                // isInstalled compares this APK's version code with the installed package's
                // version.
                sit2.isInstalled = ApkInfoParser.compareInstalledVersion(MyApplication.getInstance().getPackageManager(), tempObsoleteApkInfos.get(i).packageName,
                        tempObsoleteApkInfos.get(i).versionCode);
                sits2.add(sit2);
                apkSize += tempObsoleteApkInfos.get(i).size;
            }
            if (apkSize != 0) {
                sgi2.cacheSize = apkSize;
                list.add(new DataTree<>(sgi2, sits2, true));
            }
        }

        //释放内存
        CleanGroupItem sgi4 = new CleanGroupItem();
        sgi4.name = context.getResources().getString(R.string.free_up_memory);
        sgi4.checkState = CheckState.AllCheck;
        // The memory group's size is the scanner's memory total; its items are built with an empty
        // last argument.
        sgi4.cacheSize = cacheManager.getMemorySize();
        sgi4.cleanType = 5;//内存清理
        List<CleanSubItem> sits4 = new ArrayList<>();
        List<ProcessInfo> tempProcesses = cacheManager.getProcesses();
        if (!StringUtils.isEmpty(tempProcesses)) {
            for (int i = 0; i < tempProcesses.size(); i++) {
                CleanSubItem sit4 = new CleanSubItem(cacheManager.getProcesses().get(i).packName,
                        cacheManager.getProcesses().get(i).appName,
                        cacheManager.getProcesses().get(i).memSize, CheckState.AllCheck, "");
                sits4.add(sit4);
            }
            if (cacheManager.getMemorySize() != 0) {
                list.add(new DataTree<>(sgi4, sits4, true));
            }
        }
        //更多垃圾
        CleanGroupItem sgi10 = new CleanGroupItem();
        sgi10.name = context.getResources().getString(R.string.clean_more);
        sgi10.checkState = CheckState.AllCheck;
        // Replaced below by the sum of measured folder sizes when the thumbnail list is non-empty.
        sgi10.cacheSize = cacheManager.getThumbnailSize();
        sgi10.cleanType = 6;//更多垃圾
        List<CleanSubItem> sits10 = new ArrayList<>();
        List<File> cacheList1 = cacheManager.getThumbnailFiles();
        long cacheListSize = 0;
        if (!StringUtils.isEmpty(cacheList1)) {
            for (int i = 0; i < cacheList1.size(); i++) {
                CleanSubItem sit10 = new CleanSubItem("folder", cacheManager.getThumbnailFiles().get(i).getName(),
                        FileUtils.getDirectorySize(cacheManager.getThumbnailFiles().get(i)),
                        CheckState.AllCheck, cacheManager.getThumbnailFiles().get(i).getPath());
                cacheListSize += sit10.cacheSize;
                sits10.add(sit10);
            }
            if (cacheListSize != 0) {
                sgi10.cacheSize = cacheListSize;
                list.add(new DataTree<>(sgi10, sits10, true));
            }
        }

        return list;
    }


    /**
     * Posts code 51 with the package name and the scanner's current total; onCleaningChange shows
     * it on the main thread.
     */
    private void postCleaningChange(String pkName) {
        EventBus.getDefault().post(new EventMessage<>(51, new CleaningProgressInfo(pkName, cacheManager.getTotalSize())));
    }


    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNextEventBus(EventMessage message) {
        // Codes 47 and 50 advance the accessibility run: after a 100 ms pause the current item's
        // size leaves the total, the run ends once every package is counted, and the permit is
        // released so cleanPackages opens the next app. The background thread mode keeps the sleep
        // off the main thread.
        if (message.getCode() == 47 || message.getCode()  == 50 ) {
            if (message.getCode() == 47) {
                Log.d("zm", "onNextEventBus: EVENT_GONETXTAPP_INTENT");
            } else {
                Log.d("zm", "onNextEventBus: EVENT_ACCESS_TIMEOUT_SCAN_INTENT");
            }
            SystemClock.sleep(100);
            if (cacheManager != null && currentItem != null) {
                cacheManager.setTotalSize(cacheManager.getTotalSize() - currentItem.cacheSize);
                postCleaningChange(currentItem.pkName);
            }
            if (finishedCount >= totalCount) {
                finishAccessibilityClean();
            }
            if (accessibilitySemaphore != null) {
                accessibilitySemaphore.release();
            }
        }
    }

    /**
     * Sticky, so the latest code-49 event posted before attachView registers is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCleanGroupItemEventBus(EventMessage<CleanItemPair> moduleEvent) {
        if (moduleEvent.getCode() == 49 && view != null) {
            view.showGroupItem(moduleEvent.getData().getGroupItem(), moduleEvent.getData().getSubItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSizeChange(EventMessage<Long> moduleEvent) {
        // EventBus matches on the raw EventMessage class, so every message reaches this handler
        // and only the code check filters it. The delta, negative when posted by onScanResult, is
        // added to the scanner's total and stored; a total of 1000 with a delta of -300 leaves
        // 700, shown split into number and unit as in refreshSizeLabel.
        if (moduleEvent.getCode() == 48 && view != null) {
            long total = cacheManager.getTotalSize() + moduleEvent.getData();
            cacheManager.setTotalSize(total);
            final String formatted = FileUtils.formatSize(total);

            final char[] charArray = formatted.toCharArray();

            StringBuilder content = new StringBuilder();

            for (char ch : charArray) {
                if (('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z')) {
                    content.append(ch);
                }
            }
            String result = formatted.replaceAll("[a-zA-Z]","");
            String resultUnit = content.toString();
            view.showSizeText(result, resultUnit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleaningChange(EventMessage<CleaningProgressInfo> messageEvent) {
        // Like the other handlers, this one receives every EventMessage and acts only on code 51.
        if (messageEvent.getCode() == 51 && view != null) {
            view.showCleaningPath(messageEvent.getData().getPath(), messageEvent.getData().getSize());
        }
    }

    /**
     * Ends an accessibility run one second later on the main thread: switches the service off,
     * counts the system-junk group down and tells the view. A repeat call within that second
     * cancels the pending delay, so a burst of calls counts the latch down only once.
     */
    public void finishAccessibilityClean() {
        Log.d(TAG, "finishCleanCacheByAccessibility: ");
        if (accessibilitySubscription != null) {
            accessibilitySubscription.cancel();
            accessibilitySubscription = null;
        }
        Flowable.empty()
                .delay(1000, TimeUnit.MILLISECONDS)
                .ignoreElements().toFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<Object>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Kept so the next call can cancel this delay before it completes.
                        accessibilitySubscription = s;
                    }

                    @Override
                    public void onComplete() {
                        BaseAccessibilityService.setOpen(false);
                        if (cleanLatch != null) {
                            cleanLatch.countDown();
                            Log.d(TAG, "CACHE_JUNK: countDown");
                        }
                        if (view != null) {
                            view.onAccessibilityCleanDone();
                        }
                    }
                });
    }

    // errors of the clean stream are ignored
    static void ignoreError(Throwable e) throws Exception {
    }
}
