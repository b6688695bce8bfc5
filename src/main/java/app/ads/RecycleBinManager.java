/*
 * Keeps a recycle bin of deleted files in a fixed folder under external storage, with a .nomedia
 * marker so media scanners skip it. moveToRecycleBin moves a file there under a name from
 * encodePath plus a millisecond timestamp; loadRecycleBin, run through observeRecycleBin, lists
 * the folder, purges week-old entries, decodes each name back to its original path with decodePath
 * and emits one PhotoRecycleStore; restoreFile moves an entry back to that path. encodePath and
 * decodePath must stay inverse, and the stored name must keep its single '_' before the timestamp,
 * since loading splits on the last '_'.
 */
package app.ads;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.bs.common.app.MyApplication;
import com.bs.photoclean.entry.PhotoRecycleBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class RecycleBinManager {
    /**
     * Created lazily by getInstance with the application context, then reused for every later
     * call.
     */
    private static RecycleBinManager instance;
    private Context mContext;
    private AntivirusRepository settings;

    /**
     * Builds the instance on first call from MyApplication.getInstance(); loadRecycleBin also goes
     * through here to reach decodePath.
     */
    public static RecycleBinManager getInstance() {
        if(instance == null){
            synchronized (RecycleBinManager.class){
                instance = new RecycleBinManager(MyApplication.getInstance());
            }
        }
        return instance;
    }

    private RecycleBinManager (Context context){
        this.mContext = context;
        settings = MyApplication.getAppComponent().getCacheRepository();
    }


    /**
     * Returns true only when the source no longer exists at its old path afterwards; returns false
     * if the bin folder can't be made or the file is missing.
     */
    public boolean moveToRecycleBin(File file){
        File recycleBin = new File(Environment.getExternalStorageDirectory() + "/com.cmsecurity.lite.antivirus","RecycleBin");
        if(!recycleBin.exists()){
            recycleBin.mkdirs();
        }
        // The mkdirs result is not read; existence is checked again instead, and a still-missing
        // folder ends the move.
        if(!recycleBin.exists()){
            return false;

        }
        // A failure to create the .nomedia marker is only printed; the move still goes ahead.
        File noMedia = new File(recycleBin,".nomedia");
        if(!noMedia.exists()){
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // stored name: encoded original path + "_" + time of deletion
        String fileNameAfterEncode = encodePath(file.getAbsolutePath()) + "_" + String.valueOf(System.currentTimeMillis());
        File toBin = new File(recycleBin,fileNameAfterEncode);
        if(file.exists()){
            try {
                FileUtils.moveFile(file,toBin);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If both source and target exist after the move, the source is deleted so only the
            // binned copy stays.
            if(toBin.exists() && file.exists()){
                file.delete();
            }
            return !file.exists();
        }

        return false;
    }

    /**
     * Inverts encodePath: drops the leading '.', turns '%' back into '/', Base64-decodes and
     * gunzips to the relative path, then resolves it under external storage. Returns null when the
     * name isn't valid Base64 or gzip data, or the resolved file falls outside external storage.
     */
    public String decodePath(String fileName){
        String decodedString = null;
        try {
            byte[] originData = Base64.decode(fileName.substring(1).replaceAll("%", "/"), Base64.NO_WRAP);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(originData);
            GZIPInputStream gzipInputStream = null;
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int buff = 256;
            byte[] buffer = new byte[buff];
            int n = 0;
            // Reads the decompressed bytes in 256-byte chunks until the stream reports end with
            // -1.
            while ((n = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }

            gzipInputStream.close();

            byte[] result = byteArrayOutputStream.toByteArray();
            // Decoded with the platform default charset, matching getBytes() in encodePath.
            String resultStr = new String(result);

            File externalStorageDir = Environment.getExternalStorageDirectory();
            // File(parent, child) appends the child even when it starts with '/', so '/DCIM/a.jpg'
            // under '/sdcard' gives '/sdcard/DCIM/a.jpg'.
            File originFile = new File(externalStorageDir,resultStr);
            // Canonical paths resolve '..' segments, so a decoded '/../x' lands outside external
            // storage and yields null.
            if (!isInsideDirectory(externalStorageDir, originFile)) {
                return decodedString;
            }
            return originFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        return decodedString;
    }

    /**
     * Compares canonical paths by prefix; the separator is appended so '/sdcard2/x' doesn't match
     * base '/sdcard', and the base itself counts as outside. An IOException here reaches
     * decodePath's handler, giving null.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    // gzip + Base64 of the path relative to external storage, "/" swapped for "%", prefixed with "."
    public String encodePath(String path) {
        // Strips the external storage path so only the part below it is stored; a path not under
        // it is kept whole.
        String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String relativePath = path.replace(externalStorageDirectoryPath,"");
        String encodedString = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            GZIPOutputStream gzipOutputStream = null;
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

            gzipOutputStream.write(relativePath.getBytes());
            gzipOutputStream.close();
            byte[] bytes = byteArrayOutputStream.toByteArray();
            String string1 = new String(bytes);

            // NO_WRAP keeps the output on one line so it can serve as a file name.
            encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP);

            // Standard Base64 can contain '/', which would act as a directory separator in a file
            // name, so it becomes '%', which the alphabet never uses; the alphabet has no '_'
            // either, so the timestamp separator stays unique.
            encodedString = encodedString.replaceAll("/", "%");

            // The leading '.' makes the entry a dotfile; decodePath strips exactly this one
            // character.
            encodedString = "." + encodedString;


            gzipOutputStream.close();
            byteArrayOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when an IOException occurs during compression.
        return encodedString;
    }

    /**
     * Each subscription rescans the folder through RecycleBinLoader; BUFFER holds the emitted
     * store until the subscriber requests it.
     */
    public Flowable<PhotoRecycleStore> observeRecycleBin(){
        return Flowable.create(RecycleBinLoader.INSTANCE, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits exactly one PhotoRecycleStore and completes unless an exception escapes; when the
     * folder is missing or holds no matching files, the store keeps the nulls it was built with.
     */
    static void loadRecycleBin(FlowableEmitter<PhotoRecycleStore> emitter) throws Exception {

        PhotoRecycleStore mPhotoRecycleStore = new PhotoRecycleStore(null,null,null,null);
        File externalStorageDir = Environment.getExternalStorageDirectory();
        File albumStorageDir = new File(externalStorageDir + "/com.cmsecurity.lite.antivirus","RecycleBin");

        if(!albumStorageDir.exists()){
            emitter.onNext(mPhotoRecycleStore);
            emitter.onComplete();
        } else {
            // Only names containing '_' that aren't .nomedia are listed, so the marker and files
            // without '_' are skipped.
            File[] files = albumStorageDir.listFiles(RecycleFileFilter.INSTANCE);
            Map<String,PhotoRecycleBean> allMap = new HashMap<>();
            List<PhotoRecycleBean> allList = new ArrayList<>();
            Map<String, List<PhotoRecycleBean>> listMap = new HashMap<>();
            if(!CollectionUtils.isEmpty(files)){
                List<File> list = Arrays.asList(files);
                // Sorted by last-modified time, newest first; that order carries into allList and
                // into each date group.
                Collections.sort(list, FileModifiedComparator.INSTANCE);
                for(File item:list){
                    // Breaking here still emits what was gathered so far, since the store is
                    // filled and emitted after the loop.
                    if (RxSchedulers.isCancelledOrRequested(emitter)) {
                        break;
                    }


                    String fileName = item.getName();
                    String path = item.getAbsolutePath();
                    // The last '_' splits the encoded path from the timestamp, e.g. '.abc_5000'
                    // gives '.abc' and 5000. A suffix that isn't a number makes Long.valueOf
                    // throw, ending the load.
                    int indexOfade = fileName.lastIndexOf("_");
                    String fileNameUsedForHash = fileName.substring(0, indexOfade);
                    long date = Long.valueOf(fileName.substring(indexOfade + 1));
                    long curDate = System.currentTimeMillis();
                    // 604,800,000 ms; Math.abs also purges entries stamped more than a week in the
                    // future.
                    long validCycle = 7 * 24 * 3600 * 1000L;
                    // entries kept longer than seven days are purged
                    if((Math.abs(curDate - date)) > validCycle){
                        FileUtils.deleteFile(item);
                    } else {
                        // Fingerprint holds the decoded original path, or null if decoding failed,
                        // in which case restoreFile refuses the entry.
                        String decodeAfter = RecycleBinManager.getInstance().decodePath(fileNameUsedForHash);
                        PhotoRecycleBean b = new PhotoRecycleBean();
                        b.setDate(date);
                        b.setFingerprint(decodeAfter);
                        b.setSize(item.length());
                        b.setPath(path);
                        b.setType(0);

                        // Entries are grouped under the string DateTimeUtils.formatDate gives for
                        // the deletion time, so entries with the same formatted value share one
                        // list.
                        List<PhotoRecycleBean> photoRecycleBeans = listMap.get(DateTimeUtils.formatDate(b.getDate()));
                        if(photoRecycleBeans == null){
                            photoRecycleBeans = new ArrayList<>();
                        }
                        photoRecycleBeans.add(b);
                        listMap.put(DateTimeUtils.formatDate(b.getDate()),photoRecycleBeans);

                        // allMap is keyed by the bin path, which is distinct for each listed file.
                        allMap.put(b.getPath(), b);
                        allList.add(b);
                    }

                }
                // Group order follows HashMap iteration over the date keys, not calendar order;
                // within a group the sorted order is kept.
                List<PhotoRecycleBean> allListWithTime = new ArrayList<>();
                for(String date:listMap.keySet()){
                    List<PhotoRecycleBean> photoRecycleBeans1 = listMap.get(date);

                    // type 1 marks a date header row
                   PhotoRecycleBean b = new PhotoRecycleBean();
                    b.setType(1);
                    // The header carries the deletion time of its group's first entry.
                    b.setDate(photoRecycleBeans1.get(0).getDate());
                    allListWithTime.add(b);

                    allListWithTime.addAll(photoRecycleBeans1);
                }
                mPhotoRecycleStore.setAllListContainTime(allListWithTime);
                mPhotoRecycleStore.setAllList(allList);
                mPhotoRecycleStore.setAllMap(allMap);
                mPhotoRecycleStore.setDateMap(listMap);
            }
            emitter.onNext(mPhotoRecycleStore);
            emitter.onComplete();
        }
    }

    /**
     * Filter for listing the bin: true for any name containing '_' except one containing
     * '.nomedia'.
     */
    static boolean isRecycleFile(File file) {
        return file.getName().contains("_") && !file.getName().contains(".nomedia");
    }

    /**
     * Negating compareTo gives descending order: times 2000 and 1000 compare as 1, negated to -1,
     * so the 2000 file sorts first.
     */
    static int compareByModified(File o1, File o2) {
        Long date1 = Long.valueOf(o1.lastModified());
        Long date2 = Long.valueOf(o2.lastModified());

        return date1.compareTo(date2) * -1;
    }


    /**
     * Moves a bin entry back to the original path held in its fingerprint; returns false for a
     * null path or fingerprint, an IOException, or when the file didn't end up at the target with
     * the bin copy gone.
     */
    public boolean restoreFile(PhotoRecycleBean getmBean) {
        if (getmBean.getPath() == null || getmBean.getFingerprint() == null) {
            return false;
        }
        try {
            File oldFile = new File(getmBean.getPath());
            File newFile = new File(getmBean.getFingerprint());
            FileUtils.moveFile(oldFile,newFile);
            // A copy left in the bin after the move is deleted so the entry disappears from the
            // next load.
            if(newFile.exists() && oldFile.exists()){
                oldFile.delete();
            }
            if(newFile.exists() && !oldFile.exists()){
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
