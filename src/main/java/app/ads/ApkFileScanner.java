/*
 * Finds files by path suffix through the MediaStore files table and turns the APKs among them into
 * MyFile records, with label, icon, version, size and installed state taken from PackageManager.
 * findApkPaths yields the paths newest first. loadApkFiles parses those paths, reports progress to
 * an optional ApkListener, and uses isPackageInstalled for the installed flag. deleteFile removes
 * a file by path.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.applock.MyFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkFileScanner {
    /**
     * 按后缀查找手机上的文件路径
     */
    public static List<String> findApkPaths(@NonNull Context context, @NonNull String[] suffix) {
        List<String> paths = new ArrayList<>();
        Uri mImageUri = MediaStore.Files.getContentUri("external");
        ContentResolver mContentResolver = context.getContentResolver();
        String[] dbFields = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE, };

        // Builds one "_data LIKE ?" clause per suffix, joined by OR, and puts % before each
        // argument so only paths ending in that suffix match; {".apk", ".zip"} gives "_data LIKE ?
        // OR _data LIKE ?" with "%.apk" and "%.zip".
        StringBuilder builder = new StringBuilder();
        String[] selectionArgs = new String[suffix.length];
        for (int i = 0; i < suffix.length; i++) {
            if (i != 0) {
                builder.append(" OR ");
            }
            builder.append("_data LIKE ?");
            selectionArgs[i] = "%" + suffix[i];
        }

        Cursor mCursor = mContentResolver.query(mImageUri, dbFields,
                builder.toString(), selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED);

        if (mCursor == null) {
            return paths;
        }
        // Rows arrive sorted by DATE_MODIFIED ascending, so walking back from the last row puts
        // the newest file first; a cursor with no rows, like a null cursor, leaves the list empty.
        if (mCursor.moveToLast()) {
            do {
                // 输出文件的完整路径
                String path = mCursor.getString(0);
                Log.e("ApkPresenter", "FindAllAPKFile: =====getSpecificTypeOfFile===");
                // Column 0 is DATA, the first entry of dbFields, which holds the full path.
                paths.add(path);

            } while (mCursor.moveToPrevious());
        }
        mCursor.close();
        return paths;
    }

    /**
     * Skips paths that are not existing regular files and names that do not end in .apk in any
     * letter case. An archive that PackageManager cannot parse is still listed, named after the
     * file and marked not installed. After each APK the list is re-sorted and passed to
     * onApkLoaded; onLoadFinished gets the final list once, even when it is empty.
     */
    public static List<MyFile> loadApkFiles(List<String> paths, Context context,
                                            final @Nullable ApkListener l) {
        List<MyFile> files = new ArrayList<>();
        for (final String path : paths) {
            synchronized (files) {
                File file = new File(path);
                if (!file.isFile() || !file.exists()) {
                    continue;
                }
                // 获取文件名
                final String fileName = file.getName();
                MyFile myFile = new MyFile();
                myFile.time = file.lastModified();
                if (fileName.toLowerCase().endsWith(".apk")) {
                    //获取包信息
                    String apkPath = file.getAbsolutePath();
                    // Only the last extension is dropped, so "Game.v2.apk" becomes "Game.v2"; i is
                    // never -1 because the name is known to end in .apk.
                    int i = fileName.lastIndexOf('.');
                    String name = fileName.substring(0, i);
                    myFile.setName(name);
                    myFile.setSize(file.length());
                    myFile.setFilePath(file.getAbsolutePath());
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        // Setting both source paths to the archive lets loadIcon and loadLabel
                        // read resources from it.
                        appInfo.sourceDir = apkPath;
                        appInfo.publicSourceDir = apkPath;
                        Drawable icon;
                        // If decoding the icon runs out of memory, the bundled default launcher
                        // icon is used instead.
                        try {
                            icon = appInfo.loadIcon(pm);
                            myFile.setApk_icon(icon);
                        } catch (OutOfMemoryError e) {
                            icon = context.getResources().getDrawable(R.mipmap.ic_launcher_default);
                            myFile.setApk_icon(icon);
                        }
                        String packageName = info.packageName;
                        myFile.setPackagename(packageName);
                        myFile.isInstalled = isPackageInstalled(pm, packageName);
                        String apk_name = appInfo.loadLabel(pm).toString();
                        myFile.setName(apk_name);
                        String versionName = info.versionName;
                        myFile.version = versionName;
                    } else {
                        myFile.isInstalled = false;
                    }

                    // Two stable sorts run: first by size descending, then installed first, so
                    // size order holds within each group. Example: 5 MB installed, 9 MB not
                    // installed and 2 MB installed end as 5, 2, 9.
                    files.add(myFile);

                    // 按文件大小排序
                    Collections.sort(files, new Comparator<MyFile>() {
                        @Override
                        public int compare(MyFile lhs, MyFile rhs) {
                            Long rhsSize = rhs.getSize();
                            Long lhsSize = lhs.getSize();
                            return Long.valueOf(rhs.getSize()).compareTo(lhs.getSize());
                        }
                    });
                    // 按是否安装排序
                    Collections.sort(files, new Comparator<MyFile>() {
                        @Override
                        public int compare(MyFile lhs, MyFile rhs) {

                            long lhsIns = lhs.isInstalled ? 1 : 0;
                            long rhsIns = rhs.isInstalled ? 1 : 0;
                            return Long.valueOf(rhsIns).compareTo(lhsIns);
                        }
                    });
                    if (l != null) {
                        l.onApkLoaded(files);
                    }
                }
            }
        }
        if (l != null) {
            l.onLoadFinished(files);
        }
        return files;
    }

    /**
     * Matches the installed package name exactly.
     */
    public static boolean isPackageInstalled(PackageManager pm, String packageName) {
        // Fetches the full package list on every call and returns at the first equal name, so
        // loadApkFiles fetches it once per parsed APK.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        for(PackageInfo info : installedPackages){
            String pkg = info.packageName;
            if (packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both callbacks run on the thread that called loadApkFiles and receive the same list object,
     * which keeps changing until onLoadFinished.
     */
    public interface ApkListener {
        void onLoadFinished(List<MyFile> files);

        void onApkLoaded(List<MyFile> files);
    }


    /**
     * Null or empty paths return false. Otherwise the result is true when the path existed at the
     * check; an exception before that point is printed and gives false.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean result = false;

        try {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
