package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.bs.common.app.MyApplication;

import java.io.File;

/**
 * FileUtils2's file helpers plus opening a file in the app the system picks for its type.
 */
public class FileUtils extends FileUtils2 {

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
        // getFileExtensionFromUrl reads URL text, so the path is turned into a file URI first,
        // which escapes spaces and other characters.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // An empty or unknown extension finds no type and falls back to any type.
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
            // From Android N the viewer needs a read grant for the uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught; any other failure reaches the caller.
            e.printStackTrace();
        }
    }
}
