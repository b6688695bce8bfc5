/*
 * Builds lists of user apps as ProcessInfo entries holding package, label, checked state and
 * memory size. getRunningProcesses picks a source by API level: running services on 24, a process
 * library on 21 to 23, installed apps on 25 and up, and ActivityManager processes below 21. It
 * sorts the result by memory, largest first, and keeps it in a static cache until
 * clearRunningCache or clearAllCaches empties it. getInstalledAppProcesses fills a second cache of
 * its own. protectedPackages is set only inside getRunningProcesses, so the source methods that
 * read it rely on that call having run first; before that it is null.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.common.app.MyApplication;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessInfoProvider {
    /**
     * Static, so shared by all callers. The list itself is returned, so a later clear or refill
     * changes what callers hold; CopyOnWriteArrayList lets them iterate meanwhile.
     */
    private static CopyOnWriteArrayList<ProcessInfo> runningCache = new CopyOnWriteArrayList<ProcessInfo>();
    private static CopyOnWriteArrayList<ProcessInfo> installedCache = new CopyOnWriteArrayList<ProcessInfo>();
    /**
     * Null until a getRunningProcesses call misses the cache; each such call replaces it with a
     * fresh one-entry list.
     */
    public static CopyOnWriteArrayList<String> protectedPackages;
    
    private ProcessInfoProvider() {
        long maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024;
    }
    
    static class InstanceHolder {
        private static final ProcessInfoProvider instance = new ProcessInfoProvider();
    }
    
    /**
     * Lazy holder: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    public static final ProcessInfoProvider getInstance() {
        return InstanceHolder.instance;
    }
    
  //正在运行的进程
    public List<ProcessInfo> getRunningProcesses(Context context,boolean isScan) {
        // A non-empty cache is returned as is, whatever isScan says; an empty result leaves the
        // cache empty, so the next call scans again.
        List<ProcessInfo> appProcessList;
        if (!StringUtils.isEmpty(runningCache)) {
            return runningCache;
        }

        protectedPackages =  new CopyOnWriteArrayList<String>() {
            {
                add("com.cmsecurity.lite.antivirus");
            }
        };
        final Locale locale = Locale.getDefault();
        // The default locale is switched to US for the scan and restored afterwards.
        Locale.setDefault(Locale.US);

        // API 24 uses running services, 21 to 23 the process library, 25 and up the installed app
        // list without memory sizes, and below 21 ActivityManager's process list.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            appProcessList = getRunningServiceProcesses(context, isScan);

        } else if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 24) {
            appProcessList = getProcessesViaLibrary(context, isScan);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            appProcessList = getInstalledAppList(context);
        } else {
            appProcessList = getProcessesLegacy(context,isScan);
        }
        Locale.setDefault(locale);
        // Sorted largest memory first, then copied into the cache.
        Collections.sort(appProcessList,MemorySizeComparator.INSTANCE);
        runningCache.clear();
        runningCache.addAll(appProcessList);
        return runningCache;
    }

    /**
     * Returns -1 when the left entry uses more memory, so sorting puts larger entries first. It
     * compares the sign of the difference rather than returning it. Example: 5 MB against 3 MB
     * gives -1.
     */
    static int compareByMemory(ProcessInfo _l, ProcessInfo _r) {
        return _l.getMemSize() - _r.getMemSize() > 0 ? -1 : _l.getMemSize() - _r.getMemSize() < 0 ? 1: 0;
    }
    /**
     * Walks ActivityManager's running processes. Each entry gets its private-dirty memory in bytes
     * and a label, and is checked unless it appears on the saved ignore list. Processes under 1 MB
     * are dropped, and processes that share a label are merged by adding their memory into the
     * first such entry.
     */
    private List<ProcessInfo> getProcessesLegacy(Context context,boolean isScan) {
        ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> apps = aManager.getRunningAppProcesses();
        List<ProcessInfo>  list = new ArrayList<ProcessInfo>();
        if (apps != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : apps) {
                ProcessInfo taskInfo = new ProcessInfo();
                int pid = appProcess.pid;
                String processName = appProcess.processName;
                try {
                    // If the name is not a package, the catch skips the filter and the entry goes
                    // on unfiltered.
                    ApplicationInfo info = packageManager.getApplicationInfo(processName, 0);
                    if(isScan){
                        // With isScan, protected packages, platform and vendor prefixes, and
                        // system, updated-system or stopped apps are left out.
                        if ( protectedPackages.contains(processName)
                                || processName.contains("com.android.")
                                || processName.contains("com.process.")
                                || (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                                || processName.contains("android.process.")
                                || processName.contains("com.google.")
                                || processName.contains("com.huawei.")
                                || processName.contains("com.sec.android")
                                || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                                || (info.flags & ApplicationInfo.FLAG_STOPPED) != 0
                                ) {
                            continue;
                        }
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                ArrayList<ProcessInfo> ignoreList = SerializedListLoader.loadSerializedList(context, SerializedListLoader.ignoreListKey);
                // Entries start checked; a package that appears in the saved ignore list is
                // unchecked.
                taskInfo.setChecked(true);
                if(ignoreList != null && ignoreList.size()>0){
                    for (int i = 0; i < ignoreList.size(); i++) {
                        String packageName = ignoreList.get(i).getPackName();
                        if(processName.equals(packageName)){
                            taskInfo.setChecked(false);
                        }
                    }
                }

                // Private dirty is in kB, and times 1024 gives bytes, so the 1 MB cutoff is
                // 1,048,576 bytes.
                Debug.MemoryInfo[] info = aManager.getProcessMemoryInfo(new int[] { pid });
                long memSize = info[0].getTotalPrivateDirty() * 1024;
                if(memSize < 1024*1024){
                    continue;
                }
                taskInfo.setMemSize(memSize);
                // A process name such as pkg:remote is cut to pkg, so the label lookup and the
                // merge work on the package.
                if (processName.contains(":")) {
                    processName = processName.split(":")[0];
                }
                taskInfo.setPackName(processName);
                try {
                    taskInfo.setAppName(packageManager.getPackageInfo(processName, 0).applicationInfo.loadLabel(packageManager).toString());
                } catch (PackageManager.NameNotFoundException e)
                {
                    taskInfo.setAppName(processName);
                }
                // Merging matches on label, not package: a later process with the same label adds
                // its memory to the existing entry and is not added itself.
                if(list.size() > 0){
                    boolean isContain = false;
                    for (ProcessInfo task : list) {
                        if(task.getAppName().equals(taskInfo.getAppName())){
                            task.setMemSize(task.getMemSize() + memSize);
                            isContain = true;
                            break;
                        }
                    }
                    if(isContain){
                        continue;
                    }
                }
                list.add(taskInfo);
            }

        }

        return list;
    }
    //安装的应用程序
    public List<ProcessInfo> getInstalledAppProcesses() {
        // Cached after the first call that finds apps, so later installs appear only after
        // clearAllCaches.
        if (!StringUtils.isEmpty(installedCache)) {
            return installedCache;
        }

        List<ProcessInfo>  list = new ArrayList<ProcessInfo>();
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        try {
            List<ApplicationInfo> installed = manager.getInstalledApplications(0);
            for (ApplicationInfo info : installed) {
                // Filters platform and vendor prefixes and system or updated-system apps; unlike
                // the other sources, stopped apps are kept here.
                if (("com.cmsecurity.lite.antivirus".contains(info.packageName))
                        || info.packageName.contains("com.android.")
                        || info.packageName.contains("com.process.")
                        || info.packageName.contains("android.process.")
                        || info.packageName.contains("com.google.")
                        || info.packageName.contains("com.huawei.")
                        || info.packageName.contains("com.sec.android")

                        || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    continue;
                }
                ProcessInfo taskInfo = new ProcessInfo();
                taskInfo.setChecked(true);
                taskInfo.setPackName(info.packageName);
                taskInfo.setAppName(info.loadLabel(manager).toString());
                list.add(taskInfo);
            }

        }catch (Exception e){}
        installedCache.clear();
        installedCache.addAll(list);
        return installedCache;
    }


    public void clearAllCaches() {
        runningCache.clear();
        installedCache.clear();
    }

    public void clearRunningCache() {
        runningCache.clear();
    }
    /**
     * Same steps as the legacy source, but the processes come from the AndroidProcesses library.
     * With isScan, the application info loaded for the filter is reused for the label.
     */
    public List<ProcessInfo> getProcessesViaLibrary(Context context,boolean isScan) {
        ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pManager = context.getPackageManager();
        List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        List<AndroidAppProcess> myList = AndroidProcesses.getRunningAppProcesses();
        if (myList != null) {
            for (AndroidAppProcess process : myList) {
                ProcessInfo taskInfo = new ProcessInfo();
                int pid = process.pid;
                String processName = process.name;
                //在内存使用韩内存映像的区域大小
                Debug.MemoryInfo[] info = aManager.getProcessMemoryInfo(new int[] { pid });
                //将KB转为字节
                long memSize = info[0].getTotalPrivateDirty() * 1024L;
                if(memSize < 1024*1024){
                    continue;
                }
                taskInfo.setMemSize(memSize);
                if (processName.contains(":")) {
                    processName = processName.split(":")[0];
                }
                // Loaded by the filter when isScan is true, otherwise just before the label is read.
                ApplicationInfo pkInfo = null;
                try {
                    // If the name is not a package, this throws; the catch then labels the entry
                    // with the process name, the package name stays unset, and the entry is still
                    // added.
                    if(isScan){
                        pkInfo = pManager.getApplicationInfo(processName, 0);
                        PackageInfo packageInfo = process.getPackageInfo(context, 0);

                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                                || processName.contains("com.android.")
                                || processName.contains("com.process.")
                                || processName.contains("android.process.")
                                || processName.contains("com.google.")
                                || processName.contains("com.huawei.")
                                || processName.contains("com.sec.android")

                                || (pkInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                || (pkInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                                || (pkInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0
                                )//系统进程
                        {
                            continue;
                        }
                        if (protectedPackages.contains(processName)) {
                            continue;
                        }
                    }
                    taskInfo.setPackName(processName);
                    ArrayList<ProcessInfo> ignoreList = SerializedListLoader.loadSerializedList(context, SerializedListLoader.ignoreListKey);
                    taskInfo.setChecked(true);
                    if(ignoreList != null && ignoreList.size()>0){
                        for (int i = 0; i < ignoreList.size(); i++) {
                            String packageName = ignoreList.get(i).getPackName();
                            if(processName.equals(packageName)){
                                Log.e("ContentValues", "getTaskInfos1: "+packageName );
                                taskInfo.setChecked(false);
                            }
                        }
                    }

                    if (pkInfo == null) {
                        pkInfo = pManager.getApplicationInfo(processName, 0);
                    }
                    taskInfo.setAppName(pkInfo.loadLabel(pManager).toString());

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    taskInfo.setAppName(processName);
                }


                // Merged by label as in the legacy source, adding memory into the first matching
                // entry.
                if(list.size() > 0){
                    boolean isContain = false;
                    for (ProcessInfo task : list) {
                        if(task.getAppName().equals(taskInfo.getAppName())){
                            task.setMemSize(task.getMemSize() + memSize);
                            isContain = true;
                            break;
                        }
                    }
                    if(isContain){
                        continue;
                    }
                }
                list.add(taskInfo);

            }
        }


        return list;
    }

    /**
     * 动态获取正在运行的app进程
     */
    public List<ProcessInfo> getRunningServiceProcesses(Context context,boolean isScan) {
        // Maps each running service to its package and reads memory from the service's pid. A
        // package whose label is already in the list is skipped, not merged, and the duplicate
        // check runs before the isScan filter. Any other failure returns what was gathered so far.
        List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> mRunningService;
        try {
            // A failing query retries with the smaller limit of 25; if that also fails, the empty
            // list is returned.
            mRunningService = mActivityManager.getRunningServices(50);
        } catch (Exception e) {
            try {
                mRunningService  = mActivityManager.getRunningServices(25);
            } catch (Exception e2) {
                return list;
            }
        }

        try {
            if (mRunningService == null) {
                return list;
            }
            for (ActivityManager.RunningServiceInfo runningServiceInfo : mRunningService) {
                int pid = runningServiceInfo.pid; //The progress that service belong to
                int uid = runningServiceInfo.uid; // 此服务运行的用户ID
                String process = runningServiceInfo.process; //此服务的运行在进程的名字
                long activeSince = runningServiceInfo .activeSince; // 服务第一次被创建的时间点
                int clientCount = runningServiceInfo.clientCount; //Number of clients connected to service. 此服务客户机连接的号码
                ComponentName service = runningServiceInfo.service; //Identification of the service	服务的标识
                String shortClassName = service.getShortClassName();
                String packageName = service.getPackageName();

                PackageManager packageManager = context.getPackageManager();
                try {
                    ProcessInfo taskInfo = new ProcessInfo();
                    // Unknown packages throw and are skipped by the catch below.
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    taskInfo.setChecked(true);
                    taskInfo.setPackName(packageName);
                    taskInfo.setAppName(getAppLabel(context, packageName, packageManager));
                    ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    long memSize = 0;
                    if (aManager != null) {
                        Debug.MemoryInfo[] info1 = aManager.getProcessMemoryInfo(new int[] { pid });
                        memSize = info1[0].getTotalPrivateDirty() * 1024;
                    }
                    taskInfo.setMemSize(memSize);
                    if(list.size() > 0){
                        boolean isContain = false;
                        for (ProcessInfo task : list) {
                            // Compares labels, so of two packages with the same label only the
                            // first is kept.
                            if(task.getAppName().equals(getAppLabel(context, service.getPackageName(), packageManager))){
                                isContain = true;
                                break;
                            }
                        }
                        if(isContain){
                            continue;
                        }
                    }
                    if(isScan){
                        System.out.println("ProcessInfoProvider.getRunningProcessInfosN----->"+taskInfo.getPackName());
                        Log.d("ContentValues", "getRunningProcessInfosN: "+taskInfo.getPackName());
                        if (taskInfo.getPackName().contains("com.android.")
                                || taskInfo.getPackName().contains("com.process.")
                                || protectedPackages.contains(packageName)
                                || (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                                || taskInfo.getPackName().contains("android.process.")
                                || taskInfo.getPackName().contains("com.google.")
                                || taskInfo.getPackName().contains("com.huawei.")
                                || taskInfo.getPackName().contains("com.sec.android")
                                || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                                || (info.flags & ApplicationInfo.FLAG_STOPPED) != 0
                                )//系统进程
                        {
                            continue;
                        }
                    }

                    list.add(taskInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Log.e("-------","===========---->完成");
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Returns null when the package is not found.
     */
    public String getAppLabel(Context context,String packageName,PackageManager packageManager) {
        String lable = null;
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            lable = packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return lable;
    }
    /**
     * 获取手机中已安装的app列表
     */
    public ArrayList<ProcessInfo> getInstalledAppList(Context context) {
        // Serves as the running source on API 25 and up: every installed app that passes the
        // filter, with no memory size set. It reads protectedPackages, which getRunningProcesses
        // sets just before calling it. A failure returns the entries gathered so far.
        ArrayList<ProcessInfo> myAppList = new ArrayList<>();
        PackageManager manager = context.getPackageManager();
        try {
            List<ApplicationInfo> installed = manager.getInstalledApplications(0);
            for (ApplicationInfo info : installed) {
                // Unlike getInstalledAppProcesses, stopped apps are also left out here.
                if(protectedPackages.contains(info.packageName)
                        || info.packageName.contains("com.android.")
                        || info.packageName.contains("com.process.")
                        || info.packageName.contains("android.process.")
                        || info.packageName.contains("com.google.")
                        || info.packageName.contains("com.huawei.")
                        || info.packageName.contains("com.sec.android")
                        || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || (info.flags & ApplicationInfo.FLAG_STOPPED) != 0
                        || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    continue;
                }
                ProcessInfo taskInfo = new ProcessInfo();
                taskInfo.setChecked(true);
                taskInfo.setPackName(info.packageName);
                taskInfo.setAppName(info.loadLabel(manager).toString());
                myAppList.add(taskInfo);
            }
        } catch (Exception e) {

        }

        return myAppList;
    }
}
