/*
 * Keeps one process-wide cache of WhatsApp media files in four path-keyed maps, using type codes 0
 * images, 1 voice, 2 documents and 3 video. startScan subscribes to scanAll, whose
 * WhatsFileScanSource runs scanMediaFolders to walk the WhatsApp/Media folder and emit one
 * CacheUpdate per type; CacheUpdateHandler feeds each update to applyUpdate, which replaces that
 * type's map. Getters and setters exchange copies of the maps, and removeFile keeps the cache in
 * step when WhatsDetailPresenter deletes a file.
 */
package app.ads;

import android.content.Context;
import android.os.Environment;

import com.bs.common.app.MyApplication;
import com.bs.whatsclean.bean.WhatsFileBean;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

/**
 * 缓存数据
 */
public class WhatsFileCache {

    /**
     * Created lazily by getInstance with MyApplication.getInstance() as its context.
     */
    private static WhatsFileCache instance;
    private Context mContext;
    private Disposable disposable;

    /**
     * Keyed by absolute path and holding type 0; the other three maps use the same key, with codes
     * 3, 1 and 2.
     */
    private HashMap<String, WhatsFileBean> imageFiles = new HashMap<>();
    private HashMap<String, WhatsFileBean> videoFiles = new HashMap<>();
    private HashMap<String, WhatsFileBean> voiceFiles = new HashMap<>();
    private HashMap<String, WhatsFileBean> documentFiles = new HashMap<>();

    private WhatsFileCache(Context mContext) {
        this.mContext = mContext;
    }

    public static WhatsFileCache getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating a second instance.
            synchronized (WhatsFileCache.class) {
                if (instance == null) {
                    instance = new WhatsFileCache(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is scanned until subscription, and each subscription scans again.
     */
    public Flowable<CacheUpdate> scanAll() {
        return Flowable.create(new WhatsFileScanSource(this), // FlowableOnSubscribe
                BackpressureStrategy.BUFFER);
    }

    final void scanMediaFolders( FlowableEmitter emitter) throws Exception {

        // 取sd card目录。WhatsApp目录/media目录。
        File mediaPath = new File(Environment.getExternalStorageDirectory(), "/WhatsApp/Media");

        // A missing or non-directory Media folder, like an empty one below, completes without any
        // CacheUpdate, so the cached maps keep their earlier contents.
        if (!mediaPath.exists() || !mediaPath.isDirectory()) {

            // 完成。emitter.
            emitter.onComplete();
            return;
        }

        // 检查media是否为空文件夹。
        File[] children = mediaPath.listFiles();

        // 为空，完成。emitter.
        if (CollectionUtils.isEmpty(children)) {
            emitter.onComplete();
            return;
        }

        // 构建媒体目录。图片，视频，语音，文档目录。用于保存扫描出来的文件（文档保存在document）。
        HashMap<String, WhatsFileBean> imageMap = new HashMap<>();
        HashMap<String, WhatsFileBean> videoMap = new HashMap<>();
        HashMap<String, WhatsFileBean> voiceMap = new HashMap<>();
        HashMap<String, WhatsFileBean> documentMap = new HashMap<>();

        // Only direct children of Media are classified, and the checks run in order, so a path
        // matching both images and video counts as images. The whole lowercased absolute path is
        // searched: for example, a child named WhatsApp Video matches video and goes to type 3.
        for (File child : children) {
            String path = child.getAbsolutePath();

            if (path.toLowerCase(Locale.US).contains("images")) {
                // Each subfolder starts at score 0; collectFiles adds one per level it descends.
                imageMap.putAll(collectFiles(0, new ScanItem(child.getAbsolutePath(), 0)));
            } else if (path.toLowerCase().contains("video")) {
                videoMap.putAll(collectFiles(3, new ScanItem(child.getAbsolutePath(), 0)));
            } else if (path.toLowerCase().contains("voice") ||
                    path.toLowerCase().contains("audio")) {
                voiceMap.putAll(collectFiles(1, new ScanItem(child.getAbsolutePath(), 0)));
            } else if (path.toLowerCase().contains("documents")) {
                documentMap.putAll(collectFiles(2, new ScanItem(child.getAbsolutePath(), 0)));
            }
        }

        // All four updates are sent even when a map is empty, so applyUpdate clears any type with
        // no files left.
        emitter.onNext(new CacheUpdate(0, imageMap));
        emitter.onNext(new CacheUpdate(3, videoMap));
        emitter.onNext(new CacheUpdate(1, voiceMap));
        emitter.onNext(new CacheUpdate(2, documentMap));
        emitter.onComplete();
    }

    public void startScan() {
        // A scan starts only if none has run yet or the previous subscription reports disposed, so
        // calls made while a scan is running are ignored.
        if (disposable != null) {
            if (!disposable.isDisposed()) return;
        }
        disposable = scanAll()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new CacheUpdateHandler(this),
                        WhatsFileScanErrorConsumer.INSTANCE);
    }

    /**
     * Replaces rather than merges: the type's map is cleared and then refilled, which drops paths
     * no longer found. Unknown type codes are ignored.
     */
    final void applyUpdate(CacheUpdate update) throws Exception {
        switch (update.type) {
            case 0:
                imageFiles.clear();
                imageFiles.putAll(update.files);
                break;
            case 1:
                voiceFiles.clear();
                voiceFiles.putAll(update.files);
                break;
            case 2:
                documentFiles.clear();
                documentFiles.putAll(update.files);
                break;
            case 3:
                videoFiles.clear();
                videoFiles.putAll(update.files);
                break;

        }
    }

    /**
     * Returns a shallow HashMap copy, so callers can add or remove keys without touching the
     * cache, though the WhatsFileBean objects are shared.
     */
    public HashMap<String, WhatsFileBean> getImageFiles() {
        return (HashMap<String, WhatsFileBean>) imageFiles.clone();
    }

    public HashMap<String, WhatsFileBean> getVideoFiles() {
        return (HashMap<String, WhatsFileBean>) videoFiles.clone();
    }

    public HashMap<String, WhatsFileBean> getVoiceFiles() {
        return (HashMap<String, WhatsFileBean>) voiceFiles.clone();
    }

    public HashMap<String, WhatsFileBean> getDocumentFiles() {
        return (HashMap<String, WhatsFileBean>) documentFiles.clone();
    }

    /**
     * Stores a shallow copy, so later changes to the caller's map do not reach the cache.
     */
    public void setImageFiles(HashMap<String, WhatsFileBean> imageFiles) {
        this.imageFiles = (HashMap<String, WhatsFileBean>) imageFiles.clone();
    }

    public void setVideoFiles(HashMap<String, WhatsFileBean> videoFiles) {
        this.videoFiles =  (HashMap<String, WhatsFileBean>) videoFiles.clone();
    }

    public void setVoiceFiles(HashMap<String, WhatsFileBean> voiceFiles) {
        this.voiceFiles = (HashMap<String, WhatsFileBean>) voiceFiles.clone();
    }

    public void setDocumentFiles(HashMap<String, WhatsFileBean> documentFiles) {
        this.documentFiles = (HashMap<String, WhatsFileBean>)documentFiles.clone();
    }


    /**
     * Recursive walk. A directory is expanded while item.isHighScore() is false, and each child's
     * ScanItem gets the parent score plus one; results from deeper levels are merged upward with
     * putAll. A plain file other than .nomedia becomes a WhatsFileBean keyed by its absolute path,
     * with its length and the given type. A directory whose item reports isHighScore() true
     * contributes nothing.
     */
    private Map<String, WhatsFileBean> collectFiles(int type, ScanItem item) {

        Map<String, WhatsFileBean> fileMap = new HashMap<>();
        File file = new File(item.getPath());
        if (file.isDirectory() && !item.isHighScore()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                fileMap.putAll(collectFiles(type, new ScanItem(file1.getAbsolutePath(), item.getScore() + 1)));
            }
        } else if (!file.isDirectory() && !".nomedia".equals(file.getName())) {
            fileMap.put(file.getAbsolutePath(), new WhatsFileBean(file.getAbsolutePath(), file.length(), type));
        }
        return fileMap;
    }

    public void removeFile(WhatsFileBean fileBean) {

        // Returns early when CollectionUtils.isEmpty reports the path empty, since the path is the
        // map key.
        if (CollectionUtils.isEmpty(fileBean.getPath())) {
            return;
        }
        // Uses the same type codes as applyUpdate and collectFiles; an unknown code removes
        // nothing.
        switch (fileBean.getFileType()) {
            case 0:
                imageFiles.remove(fileBean.getPath());
                break;
            case 1:
                voiceFiles.remove(fileBean.getPath());
                break;
            case 2:
                documentFiles.remove(fileBean.getPath());
                break;
            case 3:
                videoFiles.remove(fileBean.getPath());
                break;

        }
    }

    /**
     * Has an empty body, so any error passed to it is dropped.
     */
    static void ignoreError(Throwable error) throws Exception {

    }

    /**
     * Carries one type's freshly scanned map from scanMediaFolders to applyUpdate; the map is
     * passed by reference, and applyUpdate copies its entries into the cache.
     */
    public static class CacheUpdate {
        public int type;
        public HashMap<String, WhatsFileBean> files;

        public CacheUpdate(int type, HashMap<String, WhatsFileBean> files) {
            this.type = type;
            this.files = files;
        }
    }
}
