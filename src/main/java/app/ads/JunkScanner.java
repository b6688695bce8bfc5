/*
 * Measures reclaimable memory and storage and reports progress as a stream of Integer codes.
 * scanJunk resets the result lists and counters and returns a Flowable; its ScanSource calls
 * scanAllJunk on subscription. scanAllJunk runs up to five passes: running-process memory, per-app
 * cache, ad folders listed in an asset, leftover Android/data folders and a recursive walk of
 * external storage. Each pass releases one slot of a shared CountDownLatch. Every pass adds into
 * totalSize and its own category total and fills lists that the getters expose. The codes 0 and 1
 * mark progress steps, and 2 marks the end of the scan.
 */
package app.ads;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bs.antivirus.model.bean.antivirus.AntivirusDes;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.model.bean.clean.ADJunkInfo;
import com.bs.antivirus.model.bean.clean.ADJunkFolder;
import com.bs.antivirus.model.bean.clean.ApkInfo;
import com.bs.antivirus.model.bean.clean.CacheListItem;
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.SpecialPermission;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class JunkScanner {
    /**
     * 10 MiB, that is 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    private static       int largeFileSize      = 1024 * 1024 * 10;
    /**
     * Recursion limit for scanDirectory: the storage root is depth 0, and subdirectories are
     * entered only while depth < 5, so directories down to depth 5 are listed.
     */
    private final        int maxScanDepth       = 5;

    /**
     * Result lists are created anew by scanJunk; scanDirectory fills the file and APK lists, while
     * cacheItems and junkInfos are replaced inside their own passes.
     */
    private ArrayList<File>          emptyFiles;
    private ArrayList<File>          logFiles;
    private ArrayList<File>          thumbnailFiles;
    private ArrayList<File>          cacheFiles;
    private ArrayList<CacheListItem> cacheItems;
    private ArrayList<ApkInfo>       apkInfos;
    private ArrayList<ProcessInfo>   processes;
    /**
     * Grand total in bytes across all passes; each pass adds into it next to its category field,
     * and setTotalSize clamps it at 0.
     */
    private long                     totalSize;
    private long                     cacheTotal;
    private long                     memorySize;
    private long                     cacheFileSize;
    private long                     logFileSize;
    private long                     thumbnailSize;
    private long                     androidDataSize;
    private List<File>               androidDataDirs;
    private List<ADJunkFolder>        junkInfos;
    private long                     junkInfoSize;
    /**
     * Thread CPU time (SystemClock.currentThreadTimeMillis) of the last throttled progress event
     * in scanDirectory.
     */
    private long                     lastProgressTime;

    /**
     * totalSize as of the last throttled emission; scanDirectory sends 0 when totalSize has moved
     * since then and 1 when it has not.
     */
    private long lastReportedSize = 0;
    private Context mContext;

    public static final String TAG = "abq";
    /**
     * Hidden PackageManager methods, found by reflection on first use and cached for later calls.
     */
    private              Method       packageSizeMethod;
    private              Method       deleteCacheMethod;
    /**
     * Five-slot barrier for the current scanAllJunk run; each pass releases one slot, and
     * scanAllJunk awaits it before emitting 2.
     */
    private              CountDownLatch         latch;
    /**
     * Last package name or file path a pass visited, exposed through getCurrentPath.
     */
    private              String       currentPath = null;
    private              boolean      scanning = false;

    public JunkScanner(Context context) {
        this.mContext = context;
    }

    /**
     * State is reset when the Flowable is built, not when it is subscribed; the scan itself starts
     * only when a subscriber arrives through ScanSource, and BUFFER queues emissions the
     * subscriber has not requested yet.
     */
    public Flowable<Integer> scanJunk(boolean scanprocess) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        emptyFiles = new ArrayList<>();
        logFiles = new ArrayList<>();
        thumbnailFiles = new ArrayList<>();
        cacheFiles = new ArrayList<>();
        apkInfos = new ArrayList<>();
        androidDataDirs = new ArrayList<>();
        processes = new ArrayList<>();
        totalSize = 0;
        cacheTotal = 0;
        cacheFileSize = 0;
        logFileSize = 0;
        thumbnailSize = 0;
        androidDataSize = 0;
        memorySize = 0;
        return Flowable.create(new ScanSource( this, scanprocess, rootPath), BackpressureStrategy.BUFFER);
    }

    /**
     * Every branch below, whether it runs its pass or skips it, releases one latch slot on a
     * normal return, and the final await returns only when all five are released. A new pass needs
     * a higher count and its own countDown, or the subscriber blocks.
     */
    void scanAllJunk(boolean scanprocess, String path, FlowableEmitter emitter) throws Exception {
        scanning = true;
        // Starts the 30 ms throttle window that scanDirectory measures against.
        lastProgressTime = SystemClock.currentThreadTimeMillis();
        // release anything still waiting on the previous latch
        if (latch != null) {
            long count = latch.getCount();
            while (count > 0){
                latch.countDown();
                count--;
            }
        }
        // one count per task: process memory, app caches, ad junk, leftover app data, storage files
        latch = new CountDownLatch(5);
        Log.d(TAG, "getAllRubbishFile: start");

        // With scanprocess false all five passes run; with true only scanCache runs, and every
        // other pass just releases its slot.
        if (!scanprocess) {
            // This runs on the current thread and counts down its latch slot before returning.
            scanProcessMemoryAsync(emitter);
        } else {
            latch.countDown();
        }
        // Runs regardless of the flag; both cache variants release their own slot.
        scanCache(emitter);
        if (!scanprocess) {
            scanJunkFromAssets(emitter);
            Log.e("--------","------>获取文件的cache");
        } else {
            latch.countDown();
        }
        if (!scanprocess) {
            // scanAndroidDataFiles does not touch the latch, so its slot is released here after it
            // returns.
            List<File> files = scanAndroidDataFiles(emitter);
            androidDataDirs.addAll(files);
            latch.countDown();
        } else {
            latch.countDown();
        }
        if (!scanprocess) {
            // The walk starts at depth 0 from the external storage root; scanDirectory is
            // recursive and does not count down, so the caller releases the slot.
            scanDirectory(path, 0, emitter);
            latch.countDown();
        } else {
            latch.countDown();
        }
        // Returns at once when the passes above have already released all five slots.
        latch.await();
        // Completion is signalled only by this value 2; the emitter is not completed here.
        emitter.onNext(2);
    }
    /**
     * Uses the StorageStatsManager query on API 26 and above, and the reflective PackageManager
     * call below that; both store cacheItems and release the latch.
     */
    private void scanCache( FlowableEmitter<Integer> emitter) {
        Log.d(TAG, "getAllCache: start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanCacheAndroidO(emitter);
        } else {
            scanCacheViaPackageManager(emitter);
        }
    }

    /**
     * Asks PackageManager, through reflection, for each installed app's PackageStats, then waits
     * on a local latch sized to the app count until every callback or skipped app has counted
     * down. Apps reporting a positive cacheSize go into cacheItems and the totals, and the list is
     * sorted largest first. An exception from invoke leaves the loop and skips both the wait and
     * the sort.
     */
    private List<CacheListItem> scanCacheViaPackageManager(final FlowableEmitter<Integer> emitter) {
        cacheItems = new ArrayList<>();
        //通过反射获取PackageManager的getPackageSizeInfo方法
        try {
            // If the method is missing the field stays null, the pass is skipped and cacheItems
            // stays empty.
            if (packageSizeMethod == null) {
                packageSizeMethod = mContext.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        List<ProcessInfo> processInfoList = ProcessInfoProvider.getInstance().getInstalledAppProcesses();

        if (packageSizeMethod != null) {
            try {
                // One count per app; cancelled apps count down immediately so the await below
                // cannot hang on them.
                final CountDownLatch finish = new CountDownLatch(processInfoList.size());

                for (final ProcessInfo info : processInfoList) {
                    if (emitter.isCancelled()) {
                        finish.countDown();
                        continue;
                    }
                    packageSizeMethod.invoke(mContext.getPackageManager(), info.packName, new IPackageStatsObserver.Stub() {

                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {

                            // Set from the callback, so it names the app whose stats arrived last,
                            // not the current loop position.
                            currentPath = info.packName;
                            // Failed or zero-cache results still emit 1 as a progress tick and
                            // release their count.
                            if (!succeeded || pStats.cacheSize <= 0) {
                                emitter.onNext(1);
                                finish.countDown();
                                return;
                            }
                            try {
                                // A NameNotFoundException from the label lookup goes to the outer
                                // catch and skips the totals for that app; an OutOfMemoryError
                                // only drops the list entry, and the size is still counted.
                                try{
                                    if (!CollectionUtils.isEmpty(pStats.packageName)) {
                                        cacheItems.add(new CacheListItem(pStats.packageName, mContext.getPackageManager().getApplicationLabel(mContext.getPackageManager().getApplicationInfo(pStats.packageName,
                                                PackageManager.GET_META_DATA)).toString(), null, pStats.cacheSize));
                                    }
                                }catch (OutOfMemoryError error){
                                    error.printStackTrace();
                                }

                                totalSize+=pStats.cacheSize;
                                cacheTotal += pStats.cacheSize;

                                // The size-changed tick is sent only while the subscriber is still
                                // active and has unmet demand.
                                if (emitter != null && !emitter.isCancelled() && emitter.requested() > 0) {
                                    emitter.onNext(0);
                                }

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                finish.countDown();
                            }
                        }
                    });
                    lastReportedSize = totalSize;
                }
                // Blocks until all callbacks have arrived, then sorts the largest cache first.
                finish.await();
                Collections.sort(cacheItems, CacheListItemBySizeComparator.INSTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Releases the shared cache slot even when reflection failed.
        if(latch!=null)   latch.countDown();
        return cacheItems;
    }

    /**
     * Descending by cacheSize: returns -1 when o1 is larger, so a 5 MB item sorts before a 2 MB
     * one; equal sizes return 0 and keep their order, because Collections.sort is stable.
     */
    static int compareCacheItemsBySize(CacheListItem o1, CacheListItem o2) {
        if (o1.cacheSize > o2.cacheSize) {
            return -1;
        } else if (o1.cacheSize == o2.cacheSize) {
            return 0;
        }
        return 1;
    }

    /**
     * Queries nothing without usage access; cacheItems then ends empty, though 1 is still emitted
     * and the latch released. Otherwise, for each installed app it resolves the uid and reads
     * cache bytes from StorageStatsManager on the default volume. Only apps with a positive value
     * are kept, in a map keyed by package name.
     */
    private List<CacheListItem> scanCacheAndroidO(final FlowableEmitter<Integer> emitter) {
        this.cacheItems = new ArrayList<>();
        Map<String, CacheListItem> cacheItemMap = new HashMap<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SpecialPermission.hasUsageAccessPermission(mContext)) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) mContext.getSystemService(Context.STORAGE_STATS_SERVICE);
            try {
                UUID uuid = StorageManager.UUID_DEFAULT;

                List<ProcessInfo> processInfoList = ProcessInfoProvider.getInstance().getInstalledAppProcesses();

                for (ProcessInfo info : processInfoList) {
                    if (emitter.isCancelled()) {
                        break;
                    }
                    int uid = getUidForPackage(mContext, info.packName);
                    // Keyed by package, so a package listed twice adds to one item instead of
                    // creating a second entry.
                    CacheListItem cacheItem = cacheItemMap.get(info.packName);
                    if (cacheItem == null) {

                        cacheItem = new CacheListItem(info.packName, info.appName, null, 0);
                    }

                    StorageStats stats = storageStatsManager.queryStatsForUid(uuid, uid);

                    if (stats.getCacheBytes() > 0) {
                        cacheItem.cacheSize += stats.getCacheBytes();
                        cacheItemMap.put(info.packName, cacheItem);
                        totalSize += stats.getCacheBytes();
                        cacheTotal += stats.getCacheBytes();
                        Log.d(TAG, "getAllCacheForAndroidO: " + cacheTotal);
                    }
                    // 0 is emitted for every app visited, whether or not it had cache.
                    currentPath = info.packName;
                    emitter.onNext(0);
                }
            } catch (Exception e) {
                // Any exception ends the loop early; entries already in the map are still reported
                // below.
                e.printStackTrace();
            }
        }
        // Map values come out in no particular order, so the sort that follows puts the largest
        // first.
        cacheItems.addAll(cacheItemMap.values());
        Collections.sort(cacheItems, CacheListItemSizeComparator.INSTANCE);
        emitter.onNext(1);
        if(latch!=null)   latch.countDown();
        return cacheItems;
    }

    /**
     * Same result as compareCacheItemsBySize: -1, 0 or 1, so a larger cacheSize sorts first.
     */
    static int compareCacheItems(CacheListItem o1, CacheListItem o2) {
        if (o1.cacheSize > o2.cacheSize) {
            return -1;
        } else if (o1.cacheSize == o2.cacheSize) {
            return 0;
        }
        return 1;
    }

    /**
     * Treats a folder under Android/data as leftover when its name starts with "com.", does not
     * start with a dot and is not a key of the installed-apps map. For example, com.old.app with
     * no installed app is collected and measured, with 0 emitted, while org.foo or an installed
     * package only emits 1. scanAllJunk releases this pass's latch slot.
     */
    private List<File> scanAndroidDataFiles(FlowableEmitter<Integer> emitter) {
        String androidDataPath = Environment.getExternalStorageDirectory() + "/Android/data";
        // Copied into a list, so contains below is a linear search for each folder.
        List<String> installedPackages = new ArrayList<>(AppsManager.getInstance().getAllApps().keySet());
        List<File> leftoverPackages = new ArrayList<>();
        // listFiles returns null for a missing or unreadable directory, which leaves the result
        // empty.
        File[] packageNames = new File(androidDataPath).listFiles();
        if (packageNames != null && packageNames.length > 0) {
            for (File packageName : packageNames) {
                // Stops on cancellation; folders not yet visited are neither returned nor counted.
                if (emitter.isCancelled() || emitter.requested() < 0) {
                    break;
                }
                String pn = packageName.getName();
                if (!installedPackages.contains(pn) && !pn.startsWith(".") && pn.startsWith("com.")) {
                    leftoverPackages.add(packageName);
                    long size = FileUtils.getDirectorySize(packageName);
                    totalSize += size;
                    androidDataSize += size;
                    emitter.onNext(0);
                } else {
                    emitter.onNext(1);
                }
            }
        }
        return leftoverPackages;
    }

    private void scanProcessMemoryAsync(FlowableEmitter<Integer> flow) {
        // process memory is only scanned up to Android 7.1
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            scanProcessMemory(flow);
        } else if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Adds each running process's memory size into totalSize and memorySize, emitting 1 then 0 per
     * process. It then replaces processes with the full running list, including entries not
     * visited if cancelled, and releases the memory slot. It is package-private so
     * ProcessMemoryTask can call it.
     */
    final void scanProcessMemory( FlowableEmitter scanFlow) {
        List<ProcessInfo> runningProcesses = ProcessInfoProvider.getInstance().getRunningProcesses(mContext, true);
        long processTotalSize = 0;
        for (ProcessInfo p : runningProcesses) {
            if (scanFlow.isCancelled() || scanFlow.requested() < 0) {
                break;
            }
            // Holds only the current process's size, not a running sum; the sums live in the
            // fields.
            processTotalSize = p.getMemSize();
            totalSize += processTotalSize;
            memorySize += processTotalSize;
            currentPath = p.getPackName();
            scanFlow.onNext(1);
            scanFlow.onNext(0);
        }
        processes.clear();
        processes.addAll(runningProcesses);
        if(latch!=null)   latch.countDown();
    }

    /**
     * Null until a scan has run the asset pass at least once.
     */
    public List<ADJunkFolder> getJunkInfos() {
        return this.junkInfos;
    }

    /**
     * Reads folder paths from the bundled ad_junk.json and resolves each under the fixed
     * /storage/emulated/0/ prefix. Every existing folder with a positive size becomes an
     * ADJunkFolder named from its en field, and its size is added to totalSize and junkInfoSize.
     * The list ends sorted largest first.
     */
    private void scanJunkFromAssets(FlowableEmitter<Integer> flow) {
        junkInfos = new ArrayList<ADJunkFolder>();
        ADJunkInfo mAdJunkInfo = loadJunkConfig();
        if (mAdJunkInfo != null) {
            // The loop condition also stops on cancellation, leaving later entries unchecked.
            for (int i = 0; i < mAdJunkInfo.getData().size() && !flow.isCancelled() && flow.requested() >= 0; i++) {
                String path = "/storage/emulated/0/" + mAdJunkInfo.getData().get(i).getPath();
                File junkFile = new File(path);
                // Missing folders and folders of size 0 are skipped.
                if (junkFile.exists() && FileUtils.getDirectorySize(junkFile) > 0) {
                    ADJunkFolder junkInfo = new ADJunkFolder();
                    junkInfo.setCacheSize(FileUtils.getDirectorySize(junkFile));
                    junkInfo.setName(mAdJunkInfo.getData().get(i).getEn());
                    junkInfo.setPath(path);
                    junkInfos.add(junkInfo);
                    totalSize += FileUtils.getDirectorySize(junkFile);//获取文件大小的函数
                    junkInfoSize += FileUtils.getDirectorySize(junkFile);
                }
            }
            Collections.sort(junkInfos, JunkInfoComparator.INSTANCE);
        }
        if(latch!=null)   latch.countDown();
    }

    /**
     * Returns -1 when o1.cacheSize is larger, 0 when equal and 1 otherwise; for example, 300
     * against 100 gives -1, putting the 300-byte folder first.
     */
    static int compareJunkInfos(ADJunkFolder o1, ADJunkFolder o2) {
        if (o1.cacheSize > o2.cacheSize) {
            return -1;
        } else if (o1.cacheSize == o2.cacheSize) {
            return 0;
        }
        return 1;
    }

    /**
     * Classifies each entry and adds its size to totalSize and to one category total. A directory
     * whose name marks it as cache, thumbnail or log is taken whole, with its recursive size, and
     * not descended into. Other directories are recursed into up to maxScanDepth. A null listing
     * is ignored, and an empty directory is recorded in emptyFiles.
     */
    private void scanDirectory(final String path, int depth, FlowableEmitter<Integer> emitter) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;// 如果为空的话跳过
        } else if (files.length == 0) {
            emptyFiles.add(dir);//如果为空，放入空文件列表
        } else {
            for (File f : files) {
                if (emitter.isCancelled() || emitter.requested() < 0)
                    break;
                if (f.isDirectory()) {//如果文件是文件夹
                    // Android/data folders are measured by scanAndroidDataFiles instead.
                    if (f.getAbsolutePath().endsWith("/Android/data")) {
                        //跳过名称含Android/data的文件夹
                        continue;
                    }
                    // The cache test comes first, so a directory whose name contains "cache" lands
                    // in cacheFiles even if another test would also match.
                    if (isCacheFile(f)) {//处理是否是缓存文件
                        cacheFiles.add(f);
                        long fileSize = FileUtils.getDirectorySize(f);//获取文件大小的函数
                        totalSize += fileSize;
                        cacheFileSize += fileSize;
                        continue;
                    } else if (isThumbnailFile(f)) {//处理是否是图片缓存文件
                        thumbnailFiles.add(f);
                        long fileSize = FileUtils.getDirectorySize(f);//获取文件大小的函数
                        totalSize += fileSize;
                        thumbnailSize += fileSize;
                        continue;
                    } else if (isLogFile(f)) {//处理是否是日志文件
                        logFiles.add(f);
                        long fileSize = FileUtils.getDirectorySize(f);//获取文件大小的函数
                        totalSize += fileSize;
                        logFileSize += fileSize;
                        continue;
                    } else {
                        // At depth 5 the directory is listed, but its plain subdirectories are
                        // neither entered nor measured; only name-matched ones are counted.
                        if (depth < maxScanDepth) {
                            scanDirectory(f.getAbsolutePath(), depth + 1, emitter);//继续递向文件夹查找
                        }
                    }
                } else {//如果不是文件夹，就直接使用文件，直接处理
                    long fileSize = f.length();
                    // Checks run in this order, so a file named app_log_cache.txt counts as log,
                    // not cache. A zero-length file that matches neither log nor thumbnail goes to
                    // emptyFiles, and isThumbnailFile is always false for plain files.
                    if (isLogFile(f)) {//处理是否是日志文件
                        logFiles.add(f);
                        totalSize += fileSize;
                        logFileSize += fileSize;
                    } else if (isThumbnailFile(f)) {//处理是否是图片缓存文件
                        thumbnailFiles.add(f);
                        totalSize += fileSize;
                        thumbnailSize += fileSize;
                    } else if (f.length() == 0) {
                        emptyFiles.add(f);
                    } else if (isCacheFile(f)) {//处理是否是缓存文件
                        cacheFiles.add(f);
                        totalSize += fileSize;
                        cacheFileSize += fileSize;
                    } else if (f.getName().endsWith(".apk")) {//处理是否是apk安装包
                        try {
                            final ApkInfo apkInfo = ApkInfoParser.parseApkInfo(mContext, f);
                            apkInfos.add(apkInfo);
                            totalSize += apkInfo.size;
                        } catch (Exception e) {
                            //无法解析的apk跳过
                        }
                    }
                }
                currentPath = f.getAbsolutePath();//当前路径
                // Throttled by thread CPU time: at most one progress event per 30 ms of this
                // thread's CPU time, and entries in between emit nothing.
                long currentTime = SystemClock.currentThreadTimeMillis();
                if (currentTime - lastProgressTime > 30) {//限制进度通知的频率
                    lastProgressTime = currentTime;
                    // For example, if a cache folder added 4096 bytes since the last event, 0 is
                    // sent; otherwise 1.
                    if (lastReportedSize != totalSize) {
                        emitter.onNext(0);//大小有变化
                        lastReportedSize = totalSize;
                    } else {
                        emitter.onNext(1);
                    }
                }
            }
            // Sorted at the end of every call, recursive ones included, so apkInfos is ordered
            // largest first once the root call returns.
            Collections.sort(apkInfos, ApkInfoSizeComparator.INSTANCE);
        }
    }

    /**
     * Descending by size, like the other comparators: -1 when o1 is larger, 0 when equal, 1
     * otherwise.
     */
    static int compareApkInfos(ApkInfo o1, ApkInfo o2) {
        if (o1.size > o2.size) {
            return -1;
        } else if (o1.size == o2.size) {
            return 0;
        }
        return 1;
    }

    /**
     * Substring match on the name only, for two fixed spellings each; webviewCache and a.temp
     * match, CACHE does not.
     */
    public boolean isCacheFile(File f) {
        String fileName = f.getName();
        return fileName.contains("Cache") || fileName.contains("cache") || fileName.contains(".temp") || fileName.contains(".Temp");
    }

    /**
     * Directories must match one of four names exactly. Files match on substrings, so log.txt,
     * error_log and catalogs.db all count, while catalog.db does not.
     */
    public boolean isLogFile(File f) {
        if (f.isDirectory()) {
            if (TextUtils.equals(f.getName(), "log")) {
                return true;
            } else if (TextUtils.equals(f.getName(), ".log")) {
                return true;
            } else if (TextUtils.equals(f.getName(), "logs")) {
                return true;
            } else if (TextUtils.equals(f.getName(), "_log")) {
                return true;
            }
            return false;
        } else {
            if (f.getName().contains(".log")) {
                return true;
            } else if (f.getName().contains("log.txt")) {
                return true;
            } else if (f.getName().contains("_log")) {
                return true;
            } else if (f.getName().contains("logs")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only directories named exactly .thumbnails or .prenew qualify; every plain file returns
     * false.
     */
    public boolean isThumbnailFile(File f) {
        if (f.isDirectory()) {
            if (TextUtils.equals(f.getName(), ".thumbnails")) {
                return true;
            } else if (TextUtils.equals(f.getName(), ".prenew")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Negative values clamp to 0; -512 is stored as 0.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize < 0 ? 0 : totalSize;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Returns the field itself; each cache pass replaces it with a new list.
     */
    public ArrayList<CacheListItem> getCacheItems() {
        return cacheItems;
    }

    public ArrayList<ProcessInfo> getProcesses() {
        return processes;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public long getThumbnailSize() {
        return this.thumbnailSize;
    }

    public long getAndroidDataSize() {
        return androidDataSize;
    }

    public List<ApkInfo> getApkInfos() {
        return apkInfos;
    }

    public long getCacheFileSize() {
        return cacheFileSize;
    }

    public long getLogFileSize() {
        return logFileSize;
    }

    public List<File> getThumbnailFiles() {
        return thumbnailFiles;
    }

    public List<File> getCacheFiles() {
        return cacheFiles;
    }

    public List<File> getLogFiles() {
        return logFiles;
    }

    public List<File> getAndroidDataDirs() {
        return androidDataDirs;
    }

    /**
     * Calls the hidden deleteApplicationCacheFiles through reflection and blocks the caller until
     * the observer reports back. If invoking fails, the latch is released at once so the call
     * cannot hang, and the observer's success flag is not read.
     */
    public void clearAppCache(String packageName) {
        try {
            if (deleteCacheMethod == null) {
                deleteCacheMethod = mContext.getPackageManager().getClass().getMethod("deleteApplicationCacheFiles", String.class, IPackageDataObserver.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        if (deleteCacheMethod != null) {
            // Local latch that shadows the scan latch field; it waits only for this one callback.
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                deleteCacheMethod.invoke(mContext.getPackageManager(), packageName, new IPackageDataObserver.Stub() {
                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) {
                        latch.countDown();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                latch.countDown();
            }
            try {
                latch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "cleanCache: done");
        }
    }

    /**
     * Reads assets/ad_junk.json through the class loader into one string, dropping line breaks,
     * which JSON tolerates, and maps it to ADJunkInfo with Gson. A missing resource gives a null
     * stream, which makes the InputStreamReader constructor throw.
     */
    private ADJunkInfo loadJunkConfig() {
        InputStream is = mContext.getClassLoader().getResourceAsStream("assets/ad_junk.json");
        InputStreamReader sr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(sr);
        StringBuilder sb = new StringBuilder();
        String str;
        try {
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            sr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = sb.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<ADJunkInfo>() {
        }.getType();
        ADJunkInfo adJunkInfo = gson.fromJson(json, type);
        return adJunkInfo;
    }

    /**
     * Same reading scheme as loadJunkConfig, but static, using the application's class loader, and
     * parsing assets/antivirus_desc.json into AntivirusDes.
     */
    public static AntivirusDes loadAntivirusDescription() {
        InputStream is = MyApplication.getInstance().getClassLoader().getResourceAsStream("assets/antivirus_desc.json");
        InputStreamReader sr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(sr);
        StringBuilder sb = new StringBuilder();
        String str;
        try {
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            sr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = sb.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<AntivirusDes>() {
        }.getType();
        AntivirusDes adJunkInfo = gson.fromJson(json, type);
        return adJunkInfo;
    }

    /**
     * Returns the app's uid, or -1 when the lookup fails; scanCacheAndroidO passes the value
     * straight to queryStatsForUid.
     */
    private int getUidForPackage( Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        int uid = -1;
        try {
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            uid = ai.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

}
