package app.ads;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where apps save what they download or receive. The download
 * screens label a file by the ending of its folder, so each folder here ends in the name they
 * look for (Facebook, Messager, UCDownloads, bluetooth, AFVault(Do not delete!), Download; any
 * other is WhatsApp).
 */
public class DownloadPathProvider {

    private static String root() {
        // Ends in a separator, so each entry is the root plus a relative folder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String[] getDownloadPaths() {
        String root = root();
        // Renaming a folder here changes how its files are labelled, since labels come from the
        // folder ending.
        return new String[]{
                root + "Download",
                root + "UCDownloads",
                root + "bluetooth",
                root + "Facebook",
                root + "Messager",
                root + "AFVault(Do not delete!)",
                root + "WhatsApp/Media/WhatsApp Images",
                root + "WhatsApp/Media/WhatsApp Video",
                root + "WhatsApp/Media/WhatsApp Audio",
                root + "WhatsApp/Media/WhatsApp Documents",
        };
    }

    /**
     * The folders that receive documents.
     */
    public static String[] getDownloadFolders() {
        String root = root();
        // A subset of getDownloadPaths; a folder that also receives documents belongs in both.
        return new String[]{
                root + "Download",
                root + "UCDownloads",
                root + "bluetooth",
                root + "WhatsApp/Media/WhatsApp Documents",
        };
    }
}
