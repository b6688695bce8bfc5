/*
 * Watches the external storage tree for created files. One SubtreeObserver is registered per
 * directory, and each forwards its events with full paths to the shared onEvent, which may raise
 * an APK notification and records timestamps in preferences. startWatching builds the tree on the
 * disk IO executor through WatchStarter and refreshWatchers, and stopWatching tears it down. Both
 * of these, and singleton creation, hold the class lock.
 */
package app.ads;

import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import com.bs.common.ads.AdCustomControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SdCardFileObserver extends FileObserver {
    private static SdCardFileObserver sInstance;
    public static int sDefaultMask = 3016;
    public static final String TAG = "xs";
    private List<SubtreeObserver> watchers;
    private String mPath;
    private int mask;

    /**
     * Lazily creates the single instance on the external storage root, using double-checked
     * locking on the class.
     */
    public static SdCardFileObserver getInstance() {
        if (sInstance == null) {
            synchronized (SdCardFileObserver.class) {
                if (sInstance == null) {
                    sInstance = new SdCardFileObserver(Environment.getExternalStorageDirectory().getPath());
                }
            }
        }
        return sInstance;
    }

    private SdCardFileObserver(String string) {
        this(string, 256);
    }

    /**
     * n is both this FileObserver's mask and the mask each SubtreeObserver gets; the one-argument
     * constructor passes 256, FileObserver.CREATE.
     */
    private SdCardFileObserver(String string, int n) {
        super(string, n);
        this.mask = 256;
        this.mPath = string;
        this.mask = n;
    }

    @Override
    public void startWatching() {
        // super.startWatching is not called, so this object watches nothing itself; the
        // SubtreeObservers do the watching, and they are built off the calling thread.
        AppExecutorsHolder.getInstance().executeOnDiskIO(new WatchStarter(this));
    }

    final void refreshWatchers() {
        synchronized (SdCardFileObserver.class) {
            // Rebuilds only when there is no list or it holds at most one watcher; a larger tree
            // is kept, so repeated starts do not add duplicate observers.
            if (CollectionUtils.isEmpty(this.watchers) || this.watchers.size() <= 1) {
                this.watchers = new ArrayList();
                this.watchTree(new ScanItem(this.mPath, 0));
                for (SubtreeObserver sub : this.watchers) {
                    sub.startWatching();
                }
            }
        }
    }

    /***
     * Recursively adds an observer for the directory and each of its subdirectories
     * @param myroot
     */
    private void watchTree(ScanItem myroot) {
        File myfile = new File(myroot.getPath());
        if (!myfile.isDirectory() ||
                ".".equals(myfile.getName()) || "..".equals(myfile.getName())
                || myroot.isHighScore()) {
            return;
        }
        try {
            this.watchers.add(new SubtreeObserver(myfile.getCanonicalPath(), this.mask));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final File[] files = myfile.listFiles(DirectoryFilter.INSTANCE);
        // listFiles returns null for an unreadable directory, which then just has no children.
        if (files != null) {
            for (File child : files) {
                watchTree(new ScanItem(child.getAbsolutePath(),
                        myroot.getScore() + 1));
            }
        }
    }

    static boolean isFolder(File myfile) {
        return myfile.isDirectory();
    }

    @Override
    public void stopWatching() {
        synchronized (SdCardFileObserver.class) {
            if (this.watchers == null) {
                return;
            }
            for (SubtreeObserver subtreeobserver : this.watchers) {
                subtreeobserver.stopWatching();
            }
            this.watchers.clear();
            // Setting the list to null makes the next refreshWatchers rebuild the whole tree.
            this.watchers = null;
        }
    }

    @Override
    public void onEvent(int event, String s) {
        // Only CREATE (256) is acted on; any other event code is ignored.
        if (event == 256) {
            Log.e("SdCardFileObserver", "Creat(" + event + "): " + s);
            notifyNewApk(s);
            notifyNewMedia(s);
            PrefsHelper.putLong2("find_new_file", System.currentTimeMillis());
        }
    }

    private void notifyNewApk(String path) {
        boolean alo_flag = (boolean) AdCustomControl.ApkDetectionSwitch.parseValue();
        if (alo_flag) {
            if (!CollectionUtils.isEmpty(path)) {
                // The suffix check ignores case, so "/sdcard/Game.APK" matches; the time and count
                // are recorded only when showNotification reports success.
                if (path.toLowerCase(Locale.US).endsWith("apk")
                        && NotificationHelper.getInstance().showNotification(3, path)) {
                    PrefsHelper.recordTimeAndCount("noti_apk_new_add_show_time",
                            "noti_apk_new_add_show_count");
                }
            }
        }
    }

    private void notifyNewMedia(String path) {
        if (FileTypes.isMediaFile(path)) {
            PrefsHelper.putLong2("find_new_photo_video", System.currentTimeMillis());
        }
    }

    class SubtreeObserver extends FileObserver {
        String mPath;

        public SubtreeObserver(String string, int n) {
            super(string, n);
            this.mPath = string;
        }

        @Override
        public void onEvent(int n, String string) {
            // FileObserver reports names relative to the watched directory, so the full path is
            // rebuilt, e.g. "/sdcard/Download" and "a.apk" give "/sdcard/Download/a.apk".
            string = this.mPath + "/" + string;
            SdCardFileObserver.this.onEvent(n, string);
        }
    }

}
