/*
 * Static helpers that read device state on each call: whether a package is installed, available
 * and total RAM, free and total external storage, and network connectivity. Nothing is cached
 * between calls. Several methods turn failures into false or 0 instead of throwing.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfoUtil {

    public static boolean isPackageInstalled(
            final Context context,
            final String packageName)
    {
        boolean b = false;
        // A null name returns false without asking the PackageManager.
        if (packageName == null) {
            return false;
        }
        else {
            PackageInfo info = null;
            try {
                // Flags 0 asks only for basic package info; an unknown name throws
                // NameNotFoundException, which is caught and treated as not installed.
                info = context.getPackageManager().getPackageInfo(packageName, 0);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
                info = null;
            }
            b = info != null;
        }
        return b;
    }
    public static long getAvailableMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // 当前系统的可用内存
        final long lAvailableMemory = mi.availMem;
        // availMem is reported in bytes.
        return Math.abs(lAvailableMemory);
    }

    public static long getTotalMemory(Context context) {
        long length = 0;
        try {
            // Only the first line of /proc/meminfo is read; on Linux that is normally the MemTotal
            // entry.
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(reader, 8192);
            String line = br.readLine();

            String[] arr = line.split("\\s+");

            for (String num : arr) {
                Log.i("tatolram:" + line, num + "\t");
            }
            // Splitting "MemTotal:   3840000 kB" on whitespace gives [MemTotal:, 3840000, kB], so
            // arr[1] is the kB count; times 1024 gives 3932160000 bytes.
            length = Long.valueOf(arr[1]) * 1024;
            br.close();
        } catch (Exception e) {

        }
        // If any step above throws, length stays 0, so callers get 0 instead of an error.
        return Math.abs(length);
    }


    public static boolean isExternalStorageMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getExternalAvailableSize(){
        // Returns 0 when external storage is not mounted, before StatFs is created.
        if(!isExternalStorageMounted()){
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // Above JELLY_BEAN_MR1 the long getters are used so large volumes don't overflow an int;
        // older levels use the int getters.
        if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            //使用新API获取存储相关属性
            blockSize= stat.getBlockSizeLong();
            availableBlocks= stat.getAvailableBlocksLong();
        }else{
            blockSize= stat.getBlockSize();
            availableBlocks= stat.getAvailableBlocks();
        }
        // Free bytes are blocks times block size, e.g. 1000000 available blocks of 4096 bytes give
        // 4096000000.
        return availableBlocks * blockSize;
    }

    public static long getExternalTotalSize(){
        if(!isExternalStorageMounted()){
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long blockCounts;
        // Same API split as getExternalAvailableSize, but this counts every block rather than only
        // the available ones.
        if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            //使用新API获取存储相关属性
            blockSize= stat.getBlockSizeLong();
            blockCounts= stat.getBlockCountLong();
        }else{
            blockSize= stat.getBlockSize();
            blockCounts= stat.getBlockCount();
        }
        return blockCounts * blockSize;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager = getConnectivityManager(context);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
