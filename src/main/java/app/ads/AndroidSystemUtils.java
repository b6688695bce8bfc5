/*
 * Static Android helpers that check whether a package is installed, turn a File into a Uri whose
 * form depends on the running API level, and collapse the status bar panel through reflection. The
 * methods share no state and can be called in any order. Each one catches its expected failure and
 * reports it only as a printed stack trace.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;

public class AndroidSystemUtils {
    /**
     * Returns true only when PackageManager knows the package. A null name returns false at once,
     * and an unknown name returns false after its NameNotFoundException is printed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null)
            return false;

        PackageInfo info = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (info != null);
    }

    /**
     * Picks the Uri form by API level. Above N_MR1 it looks the file up by absolute path in the
     * external MediaStore files table. On N and N_MR1 it uses a FileProvider. Below N it returns a
     * plain file Uri. It returns null when the query returns a null cursor or no matching row.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

                String filePath = file.getAbsolutePath();
                ContentResolver cr = context.getContentResolver();
                Uri uri = MediaStore.Files.getContentUri("external");
                String selection = MediaStore.Files.FileColumns.DATA + "= ? ";
                String[] selectionArgs = new String[]{filePath};
                Cursor cursor = cr.query(uri, new String[]{MediaStore.Files.FileColumns._ID},
                        selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Only the first matching row's _ID is used; for example, id 42 yields the
                        // external files content Uri with "42" appended as a path segment.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        Uri baseUri = MediaStore.Files.getContentUri("external");
                        apkUri = Uri.withAppendedPath(baseUri, "" + id);
                    }
                    cursor.close();
                }
            } else {

                // This authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException.
                String authority = "com.bs.antivirus.FileProvider";
                apkUri = FileProvider.getUriForFile(context, authority, file);
            }
        } else {
            apkUri = Uri.fromFile(file);
        }
        return apkUri;
    }
    public static void collapseStatusBar( Context context ) {

        // The service is fetched by its string name, so a device without it simply returns here.
        Object statusBarManager = context.getSystemService( "statusbar" );
        if ( statusBarManager == null ) {
            return;
        }
        try {
            Class<?> statusbarManager = Class.forName( "android.app.StatusBarManager" );
            Method collapse;
            // API 16 and below expose collapse, while later levels use collapsePanels. Any
            // reflection or invocation failure is caught and printed, and the panel is left as it
            // was.
            if ( Build.VERSION.SDK_INT <= 16 ) {
                collapse = statusbarManager.getMethod( "collapse" );
            } else {
                collapse = statusbarManager.getMethod( "collapsePanels" );
            }
            collapse.setAccessible( true );
            collapse.invoke( statusBarManager );
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }
}
