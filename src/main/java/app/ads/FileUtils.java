package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bs.common.app.MyApplication;
import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers, and opening a file in the app the system picks for its type.
 */
public class FileUtils {


    public static boolean deleteFile(File file){
        if (file == null || !file.exists())
            return false;
        else {
            return file.delete();
        }
    }

    /**
     * Sums file lengths recursively; returns 0 for null or non-directories and skips unreadable
     * subtrees whose listFiles is null.
     */
    public static long getDirectorySize(File directory) {
        if (directory == null || !directory.isDirectory())
            return 0;

        long fileSize = 0;
        File[] list = directory.listFiles();
        if (list != null && list.length > 0) {
            for (File file : list) {
                if (file.isFile()) {
                    fileSize += file.length();
                } else if (file.isDirectory()) {
                    fileSize += getDirectorySize(file);
                }
            }
        }
        return fileSize;
    }



    public static File saveStreamToFile(String filePath, String fileName,
                                          InputStream inputStream) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)){
            return null;
        }

        FileOutputStream fos = null;
        BufferedInputStream bis = null;

        File file = null;
        try {
            file = new File(filePath, fileName);
            // The stream is opened before reading, so an I/O failure can leave a partial or empty
            // file; null is returned in that case.
            fos = new FileOutputStream(file);

            bis = new BufferedInputStream(inputStream);

            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);

            }

            fos.flush();
        }catch (IOException e){
            e.printStackTrace();
            file = null;
        }finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bis != null){
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return file;
    }


    public static String getCacheDirectoryPath(Context context) {
        // External cache is used only when storage is mounted and the directory exists; otherwise
        // the internal cache is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir().getAbsolutePath();
        }

        return context.getCacheDir().getAbsolutePath();
    }


    public static void deleteFileOrDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            clearDirectory(fileOrDirectory, true);
        else
            deleteFile(fileOrDirectory);
    }


    /**
     * 删除目录下的文件的时候是否会删除文件夹本身，为true则会删除自身
     * @param dir
     * @param deleteDirFiles   是否会删除自身这个文件夹
     */
    public static void clearDirectory(File dir, boolean deleteDirFiles) {
        if (!dir.exists())
            return;
        try {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // A null result from listFiles throws here; the catch below stops the rest of the
                // clear.
                for (int i = 0; i < files.length; i++) {
                    clearDirectory(files[i], true);
                }
            }

            if (deleteDirFiles == true) {
                if (!dir.isDirectory())
                    deleteFile(dir);
                else if (dir.listFiles().length == 0)
                    deleteFile(dir);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Units are 1024-based; 1536 bytes gives 1.5K and 1023 gives 1023.0B.
     */
    public static String formatSize(long length) {
        if (length < 1024) {
            return new BigDecimal((double) length).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "B";
        } else if (length < 1024 * 1024) {
            return new BigDecimal(length / 1024.0).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "K";
        } else if (length < 1024 * 1024 * 1024) {
            return new BigDecimal(length / (1024.0 * 1024.0)).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "M";
        } else {
            return new BigDecimal(length / (1024.0 * 1024.0 * 1024.0)).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "G";
        }
    }



    public static ArrayList<File> findDocumentFiles() {
        ArrayList<File> files = new ArrayList<>();

        String[] columns = new String[]{MediaStore.Files.FileColumns.DATA};

        Cursor cursor = MyApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), columns, null, null, null);

        final String[] docExts = new String[]{".txt", ".zip", ".com", ".apk"};

        if (cursor == null)
            return files;

        // An empty cursor still reaches close below.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                if (path == null) continue;

                // Matching is case-sensitive, so ".TXT" or ".APK" paths are skipped.
                if (path.endsWith(docExts[0]) || path.endsWith(docExts[3]) || path.endsWith(docExts[1]) || path.endsWith(docExts[2])) {
                    File f = new File(path);
                    files.add(f);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        Collections.sort(files, FileRecencyComparator.INSTANCE);

        return files;
    }


    // Newest files first
    static int compareByLastModifiedDesc(File f1, File f2) {
        // Negating the ascending comparison puts the newest file first; negating never overflows
        // because compareTo returns -1, 0 or 1.
        return Long.valueOf(f1.lastModified()).compareTo(Long.valueOf(f2.lastModified())) * -1;
    }



    public static Date readExifDate(File imageFile) {
        ExifInterface exif = null;
        Date lastModified = null;
        try {
            exif = new ExifInterface(imageFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the ExifInterface constructor throws, exif stays null and the file date is used.
        String date = exif != null ? exif.getAttribute(ExifInterface.TAG_DATETIME) : null;


        try {
            // A missing EXIF date falls back to the file's last-modified time.
            if (!TextUtils.isEmpty(date)){
                lastModified = DateTimeUtils.parseColonDate(date);
            }else {
                lastModified = new Date(imageFile.lastModified());
            }
            // Log.i is still called when date is null; the exception it may raise is caught below,
            // after lastModified is set.
            Log.i("date", date);
        } catch ( Exception e) {
            e.printStackTrace();
        }

        return lastModified;
    }




    public static void moveFile(File src, File dest) throws IOException {
        if (src == null) return;
        if (dest == null) return;
        if (!src.exists()) return;
        if (src.isDirectory()) return;
        // An existing destination is never overwritten; the call returns without moving anything.
        if (dest.exists()) return;
        if (dest.isDirectory()) return;

        // Rename is tried first; when it fails, the file is copied and the source deleted, and if
        // that delete fails the copy is removed so only one file remains.
        if (!src.renameTo(dest)) {
            copyFile(src, dest);
            if (!dest.isFile() || dest.length() != src.length()) {
                deleteQuietly(dest);
                return;
            }
            if (!src.delete()) {
                deleteQuietly(dest);
            }
        }
    }


    public static void copyFile(File srcFile, File destFile) throws IOException {
        copyFileWithOptions(srcFile, destFile, true);
    }

    public static void copyFileWithOptions(File srcFile, File destFile, boolean preserveFileDate) throws IOException {

        if (srcFile == null) return;
        if (destFile == null) return;
        if (!srcFile.exists()) return;
        if (srcFile.isDirectory()) return;
        // Copying a file onto itself through a different path would truncate it when the output
        // stream opens, so canonical paths are compared first.
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) return;
        File dir = destFile.getParentFile();
        if (dir != null) {
            // mkdirs returns false when the directory already exists, so only a missing directory
            // after the call stops the copy.
            if (dir.mkdirs() == false) {
                if (dir.isDirectory() == false) {
                    return;
                }
            }
        }
        // An existing read-only destination stops the copy without an error.
        if ((destFile.exists() && destFile.canWrite() == false)) return;

        copyFileChannels(srcFile, destFile, preserveFileDate);
    }


    private static void copyFileChannels(File srcFile, File destFile, boolean preserveFileDate) throws IOException {

        FileChannel fcin = null;
        FileChannel fcout = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // The destination is rechecked here because this method can be reached without the
            // checks in copyFileWithOptions.
            if ((destFile.exists() && destFile.isDirectory())) return;
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            fcin = fis.getChannel();
            fcout = fos.getChannel();

            // 每次最多传输30M
            long size = fcin.size();
            long pos = 0;
            long count = 0;
            int CACHE_UNIT_SIZE_MB = 30;
            // 传输文件
            while (pos < size) {
                // Each chunk is capped at 30 MB (30 << 20 = 31,457,280 bytes); a 70 MB file copies
                // as 30 + 30 + 10 MB passes.
                count = size - pos > (CACHE_UNIT_SIZE_MB << 20) ? (CACHE_UNIT_SIZE_MB << 20) : size - pos;
                // Advances by the bytes actually transferred, which can be fewer than asked, so
                // the loop retries until pos reaches the source size.
                pos += fcout.transferFrom(fcin, pos, count);
            }
        } finally {
            IOUtils.closeQuietly(fcout);
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(fcin);
            IOUtils.closeQuietly(fis);
        }
        // A length mismatch after the copy skips only the date step; the partial destination file
        // is left in place.
        if (srcFile.length() != destFile.length()) return;
        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }


    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
        } catch (Exception ignored) {
        }

        try {
            // For a directory, delete succeeds only if deleteChildren removed every entry.
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }


    public static void deleteChildren(File directory) throws IOException {

        if (!directory.exists()) {
            return;
        }
        if (!directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // A child that cannot be deleted is skipped so the other children are still tried.
                deleteFileOrThrow(file);
            } catch (IOException ignored) {
            }
        }
    }


    public static void deleteFileOrThrow(File file) throws IOException {
        if (file.isDirectory()) {
            deleteFileOrDirectory(file);
        } else {
            boolean filePresent = file.exists();
            // Existence is read before the delete so a failure can be told apart: missing file
            // versus one that could not be removed.
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                throw new IOException("Unable to delete file: " + file);
            }
        }
    }



    public static String formatBytes(long size) {
        return toFileSizeValue(size).toString();
    }
    public static FileSize toFileSizeValue(long size) {
        return toFileSize(size, null);
    }

    public static FileSize toFileSize(long size, DecimalFormat format) {
        double value = size;
        String unit;

        // Thresholds are powers of 1024; 0x4000000000000 is 1024^5 (1 PB), 0x10000000000 is 1024^4
        // and 0x40000000 is 1024^3.
        if (size >= 0x4000000000000L) {
            value /= 0x4000000000000L;
            unit = "PB";
        } else if (size >= 0x10000000000L) {
            value /= 0x10000000000L;
            unit = "TB";
        } else if (size >= 0x40000000L) {
            value /= 0x40000000;
            unit = "GB";
        } else if (size >= 0x100000L) {
            value /= 0x100000;
            unit = "MB";
        } else if (size >= 0x400) {
            value /= 0x400;
            unit = "KB";
        } else {
            unit = "B";
        }

        // With no format given, FileSize defaults to "0.00", but toString never uses the format
        // field.
        if (format != null) {
            return new FileSize(value, unit, format);
        } else {
            return new FileSize(value, unit);
        }
    }


    public static class FileSize {
        public double value;
        public String unit;

        public DecimalFormat format;

        public FileSize(double theValue, String theUnit) {
            this(theValue, theUnit, new DecimalFormat("0.00"));
        }

        public FileSize(double theValue, String theUnit, DecimalFormat theFormat) {
            value   = theValue;
            unit    = theUnit;
            format  = theFormat;
        }

        @Override
        public String toString() {
            // Whole values are shown without decimals
            if (value % 1.0 == 0.0) {
                return (int)value + unit;
            } else {
                // Locale.US keeps the decimal point a period whatever the device locale.
                return String.format(Locale.US, "%.1f", value) + unit;
            }
        }
    }

    public static void openVideo(String path) {
        open(path, "video/*");
    }

    public static void playVideo(String path) {
        open(path, "video/*");
    }

    public static void openAudio(String path) {
        open(path, "audio/*");
    }

    public static void playAudio(String path) {
        open(path, "audio/*");
    }

    public static void openFile(String path) {
        open(path, mimeTypeOf(path));
    }

    public static void openDocument(String path) {
        open(path, mimeTypeOf(path));
    }

    public static void installApk(String path) {
        open(path, "application/vnd.android.package-archive");
    }

    /**
     * The MIME type from the file extension, or any type when the extension is unknown.
     */
    private static String mimeTypeOf(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType == null ? "*/*" : mimeType;
    }

    /**
     * Starts a viewer for the file; nothing happens when no app handles the type.
     */
    private static void open(String path, String mimeType) {
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = AndroidSystemUtils.getFileUri(context, new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
