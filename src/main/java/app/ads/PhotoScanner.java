/*
 * Finds near-duplicate, blurry and screenshot images on shared storage and delivers each result to
 * an RxJava subscriber as one PhotoCleanEvent holding a path-to-bean map, a flat bean list, and a
 * list where a header bean of type 1 comes before each group. Duplicate search first regroups rows
 * already saved in photoDao by their parent hash code and then starts a background task. If no
 * saved rows remain, it queries MediaStore, computes an 8x8 average hash and a Laplacian-variance
 * sharpness for each image, groups similar images within each directory, and saves the groups. The
 * date view keeps DCIM images whose sharpness is at most 50, and the screenshot view walks
 * directories listed in an asset JSON. photoDao is the shared store that lets later scans reuse
 * hashes, average grays and sharpness values, and each emitting method ends with onNext followed
 * by onComplete.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.bs.common.app.MyApplication;
import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoCleanEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

/**
 * Process-wide scanner reached through getInstance; it is built on the application context, so it
 * holds no activity.
 */
public class PhotoScanner {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static PhotoScanner instance;
    private final static String TAG = "agt";
    private Context mContext;
    /**
     * Screenshot directories read from the asset JSON; kept after the first successful load and
     * reloaded whenever it is null or empty.
     */
    private List<ScreenshotItem> screenshotList;
    public AntivirusRepository database;
    /**
     * Per-path store of computed image data; this class uses queryAllSorted, delete, findByPath,
     * save and saveAll on it.
     */
    public PhotoDataManager photoDao;

    /**
     * Double-checked lazy creation: the outer test skips the lock once the instance exists, and
     * the inner test stops two racing threads from both constructing one.
     */
    public static PhotoScanner getInstance() {
        if (instance == null) {
            synchronized (PhotoScanner.class){
                if (instance == null) {
                    instance = new PhotoScanner(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Both collaborators come from the application component, so MyApplication must be set up
     * before the first getInstance call.
     */
    private PhotoScanner(Context mContext) {
        this.mContext = mContext;
        database = MyApplication.getAppComponent().getCacheRepository();
        photoDao = MyApplication.getAppComponent().getFileService();
    }

    /**
     * BUFFER keeps any emitted event queued until the subscriber requests it, so the single onNext
     * is never dropped.
     */
    public Flowable<PhotoCleanEvent> observeCachedDuplicates() {
        return Flowable.create(new LoadTaskE(this), BackpressureStrategy.BUFFER);
    }

    /**
     * Needs at least one saved bean in a group of two or more to emit from the store; otherwise it
     * hands the same emitter to scanSystemDuplicates, which emits instead.
     */
    final void groupCachedDuplicates(FlowableEmitter<PhotoCleanEvent> emitter) throws Exception {
       if (RxSchedulers.isCancelledOrRequested(emitter)) {
           return;
       }
       final PhotoCleanEvent event = new PhotoCleanEvent(null, null, null);
       // The order of this query decides which bean becomes bestClear, because the first bean seen
       // for each parent hash code gets the flag.
       List<PhotoCleanBean> all = photoDao.queryAllSorted();

       Map<String, List<PhotoCleanBean>> map = new HashMap<>();
       Map<String, PhotoCleanBean> allPictures = new HashMap<>();
       List<PhotoCleanBean> allPicturesContainTime = new ArrayList<>();
       List<PhotoCleanBean> allPicturesList = new ArrayList<>();

       if (!StringUtils.isEmpty(all)) {
           final Iterator<PhotoCleanBean> iterator = all.iterator();
           while (iterator.hasNext()) {
               if (RxSchedulers.isCancelledOrRequested(emitter)) {
                   return;
               }
               PhotoCleanBean bean = iterator.next();
               // Clears any saved flag so that only the first member of each group ends up marked.
               bean.setBestClear(false);
               // Rows whose file has been deleted are removed both from the store and from the
               // working list, so they never show up again.
               if (!new File(bean.getPath()).exists()) {
                   photoDao.delete(bean);
                   iterator.remove();
                   continue;
               }
               List<PhotoCleanBean> fileBeans;

               // Example: beans A(h1), B(h1), C(h2) in that order give {h1:[A,B], h2:[C]}, with A
               // and C marked bestClear.
               if (map.containsKey(bean.getParentHashCode())) {
                   fileBeans = map.get(bean.getParentHashCode());
               } else {
                   bean.setBestClear(true);
                   fileBeans = new ArrayList<>();
               }
               fileBeans.add(bean);
               map.put(bean.getParentHashCode(), fileBeans);
           }
       }
       // No surviving rows means nothing was cached, so a full MediaStore scan is run and the
       // method returns without emitting anything itself.
       if (StringUtils.isEmpty(map)) {
           scanSystemDuplicates(emitter);
           return;
       }
       final Set<String> set = map.keySet();
       List<PhotoCleanBean> temp = new ArrayList<>();
       for (String key : set) {
           if (RxSchedulers.isCancelledOrRequested(emitter)) {
               return;
           }
           List<PhotoCleanBean> fileBeans = map.get(key);
           // A group of one is not a duplicate and is left out of the event. If every group is a
           // singleton, the event is still emitted with empty lists, and no fallback scan runs.
           if (StringUtils.isEmpty(fileBeans) || fileBeans.size() < 2) {
               all.removeAll(fileBeans);
               continue;
           } else {
               // The first member stands for the whole group when groups are ordered below.
               temp.add(fileBeans.get(0));
           }
           for (final PhotoCleanBean photo : fileBeans) {
               if (RxSchedulers.isCancelledOrRequested(emitter)) {
                   return;
               }
               allPictures.put(photo.getPath(), photo);
           }
       }

       // Orders whole groups by the date of their representative.
       Collections.sort(temp, PhotoCleanDateComparator.INSTANCE);

       // Each group adds a type-1 header carrying the representative's date to the timed list,
       // followed by its members, while allPicturesList receives only the members.
       for (PhotoCleanBean cleanDirScore : temp) {
           PhotoCleanBean bean = new PhotoCleanBean();
           bean.setType(1);
           bean.setDate(cleanDirScore.getDate());
           allPicturesContainTime.add(bean);
           allPicturesContainTime.addAll(map.get(cleanDirScore.getParentHashCode()));
           allPicturesList.addAll(map.get(cleanDirScore.getParentHashCode()));
       }

       event.setAllMap(allPictures);
       event.setAllList(allPicturesList);
       event.setAllListContainTime(allPicturesContainTime);
       emitter.onNext(event);
       emitter.onComplete();
       // Runs only after the cached result has been completed, so the subscriber sees stored data
       // first.
       refreshCacheInBackground();
    }

    /**
     * Long.compare gives ascending date order and cannot overflow, unlike subtracting the two
     * longs.
     */
    static int compareByDate(PhotoCleanBean cleanDirScore, PhotoCleanBean cleanDirScore1) {
        return Long.compare(cleanDirScore.getDate(), cleanDirScore1.getDate());
    }

    /**
     * The empty subscribe drops any events the task emits, so only its side effects remain.
     * ioToMainTransformer sets the threads it runs on.
     */
    private void refreshCacheInBackground() {
        final Flowable<PhotoCleanEvent> returnFlowable = Flowable
               .create(new LoadTaskA(this), BackpressureStrategy.BUFFER);
        returnFlowable.compose(RxSchedulers.ioToMainTransformer()).subscribe();
    }

    /**
     * Full duplicate scan: collect candidate images, fill in any missing hash, average and
     * sharpness, group similar images per directory, save the groups and emit them.
     */
    final void scanSystemDuplicates(FlowableEmitter<PhotoCleanEvent> emitter) {
        if (RxSchedulers.isCancelledOrRequested(emitter)) {
            return;
        }
        final PhotoCleanEvent event = new PhotoCleanEvent(null, null, null);

        // Candidates are JPEG or PNG files whose path matches DCIM or one of the screenshot
        // spellings, oldest modification first.
        Cursor cursor = queryDuplicateCandidates();

        Map<String, PhotoCleanBean> allPictures = new HashMap<>();
        List<PhotoCleanBean> allPicturesList = new ArrayList<>();


        // Reading stops early once the emitter is cancelled, and later steps check again before
        // doing more work.
        while (cursor.moveToNext() && !emitter.isCancelled() && emitter.requested() >= 0) {
            final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (!StringUtils.isEmpty(path)) {
                final File file = new File(path);
                if (file.exists()) {
                    final String title = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                    Long size = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    final Long date = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                    // MediaStore can give an empty title, so the file name is used instead.
                    final String name = StringUtils.isEmpty(title) ? file.getName() : title;

                    // A zero size from MediaStore is replaced by the real file length.
                    if (size == null || size == 0) {
                        size = file.length();
                    }
                    // MediaStore dates are seconds, so they are multiplied by 1000 to get the
                    // milliseconds the formatter expects.
                    Log.d(TAG, "calculateImageDuplicateFromSystemDB: time :" + DateTimeUtils.formatDate(date * 1000L));
                    final PhotoCleanBean bean = new PhotoCleanBean(path, name, size, date, 0d, null, 0, null);
                    // Any saved row for the same path is merged into the fresh bean, so hash,
                    // average and sharpness values from earlier scans skip the decode below.
                    final PhotoCleanBean dataBean = photoDao.findByPath(path);
                    if (dataBean != null) {
                        bean.setBeanData(dataBean);
                    }
                    allPicturesList.add(bean);
                    // The map is keyed by path, so a path returned twice keeps one entry in the
                    // map but two in the list.
                    allPictures.put(bean.getPath(), bean);
                }
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Screen size limits the decode size, which decodeSampledBitmap then caps at 1024x1280.
        final int screenHeight = DisplayUtils.getScreenHeight(mContext);
        final int screenWidth = DisplayUtils.getScreenWidth(mContext);

        int count = 0;
        for (PhotoCleanBean bean : allPictures.values()) {
            if (RxSchedulers.isCancelledOrRequested(emitter)) {
                return;
            }
            Log.d(TAG, "calculateImageDuplicateFromSystemDB: " + bean.getPath());
            // Decodes only when one of the three metrics is missing. A failed decode leaves the
            // metrics at their defaults, so the image is tried again on the next scan.
            if (bean.getFuzzy() == 0 || StringUtils.isEmpty(bean.getSourceHashCode())
                    || bean.getAvgPixel() == 0) {
                Bitmap bitmap = decodeSampledBitmap(bean.getPath(), screenWidth, screenHeight);
                computeAverageHash(bitmap, bean);
                computeFuzziness(bitmap, bean);
                // The full-size bitmap is shared by both metric steps and is recycled only after
                // both have run.
                recycleBitmap(bitmap);
            }
            count++;
            Log.d(TAG, "calculateImageDuplicateFromSystemDB count : " + count);
        }

        Collections.sort(allPicturesList, PhotoCleanNameComparator.INSTANCE);
        List<PhotoCleanBean> duplicateCacheList = new ArrayList<>();
        Map<String, List<PhotoCleanBean>> duplicateCacheMap = new HashMap<>();
        Map<String, PhotoCleanBean> duplicateCacheMap2 = new HashMap<>();

        Map<String, List<PhotoCleanBean>> allPicturesMap = new HashMap<>();
        // Groups photos by the absolute path of their parent directory; similar photos in
        // different directories are never compared.
        for (PhotoCleanBean photo : allPicturesList) {
            File fileDir = new File(photo.getPath()).getParentFile();
            List<PhotoCleanBean> fileBeans;
            if (allPicturesMap.containsKey(fileDir.getAbsolutePath())) {
                fileBeans = allPicturesMap.get(fileDir.getAbsolutePath());
            } else {
                fileBeans = new ArrayList<>();
            }
            fileBeans.add(photo);
            allPicturesMap.put(fileDir.getAbsolutePath(), fileBeans);
        }
        final List<PhotoCleanBean> dirBestClear = new ArrayList<>();

        for (String fileDir : allPicturesMap.keySet()) {
            final List<PhotoCleanBean> photos = allPicturesMap.get(fileDir);
            Collections.sort(photos,PhotoCleanPathComparator.INSTANCE);
            // Holds the paths already placed in a group in this directory, so each photo joins at
            // most one group.
            final Map<String, PhotoCleanBean> visibleDuplicate = new HashMap<>();
            for (int i = 0; i < photos.size(); i++) {
                final PhotoCleanBean bean1 = photos.get(i);
                if (visibleDuplicate.containsKey(bean1.getPath())) {
                    continue;
                }
                // The candidates include bean1 itself. A bean equals itself, so the first similar
                // pair is always (bean1, bean1), which adds bean1 first and marks it visited even
                // when nothing else matches.
                List<PhotoCleanBean> afterBeans = listUnvisitedPhotos(i, photos, visibleDuplicate);
                // The path of bean1 alone, matched case-insensitively, picks the stricter
                // screenshot thresholds for the whole comparison.
                boolean isScreenShot = bean1.getPath().toLowerCase().contains("screenshot");
                if (StringUtils.isEmpty(afterBeans)) {
                    continue;
                }
                List<PhotoCleanBean> similarBeans = new ArrayList<>();
                // Every candidate is compared only with bean1, not with other members, so a group
                // is a star around bean1 rather than a chain of matches.
                for (PhotoCleanBean bean2 : afterBeans) {
                    if (isSimilarPair(bean1, bean2, isScreenShot)) {
                        int index = similarBeans.indexOf(bean1);
                        if (index < 0) {
                            similarBeans.add(bean1);
                            visibleDuplicate.put(bean1.getPath(), bean1);
                        }
                        index = similarBeans.indexOf(bean2);
                        if (index < 0) {
                            similarBeans.add(bean2);
                            visibleDuplicate.put(bean2.getPath(), bean2);
                        }
                    }
                }
                // A group of size one is only bean1 and is skipped, though bean1 stays marked
                // visited.
                if (similarBeans.size() > 1) {
                    // After PhotoCleanTypeComparator sorts the group, its first member becomes the
                    // best-clear pick and the group's key.
                    Collections.sort(similarBeans, PhotoCleanTypeComparator.INSTANCE);
                    dirBestClear.add(similarBeans.get(0));
                    similarBeans.get(0).setBestClear(true);

                    for (PhotoCleanBean bean2 : similarBeans) {
                        // Every member gets the best member's hash as its parent hash code, which
                        // is the key groupCachedDuplicates groups saved rows by. Two groups whose
                        // best members share a hash therefore merge when read back from the store.
                        bean2.setParentHashCode(similarBeans.get(0).getSourceHashCode());
                        duplicateCacheList.add(bean2);
                        duplicateCacheMap2.put(bean2.getPath(), bean2);
                    }
                    duplicateCacheMap.put(similarBeans.get(0).getPath(), similarBeans);
                }
            }
        }
        if (!StringUtils.isEmpty(duplicateCacheList)) {
            List<PhotoCleanBean> duplicateCacheContainTime = new ArrayList<>();
            // Groups are emitted in PhotoCleanCountComparator order of their best members;
            // duplicateCacheList is cleared and rebuilt in that order.
            Collections.sort(dirBestClear, PhotoCleanCountComparator.INSTANCE);
            duplicateCacheList.clear();
            for (PhotoCleanBean cleanDirScore : dirBestClear) {
                PhotoCleanBean bean = new PhotoCleanBean();
                bean.setType(1);
                bean.setDate(cleanDirScore.getDate());
                duplicateCacheContainTime.add(bean);
                duplicateCacheContainTime.addAll(duplicateCacheMap.get(cleanDirScore.getPath()));
                duplicateCacheList.addAll(duplicateCacheMap.get(cleanDirScore.getPath()));
            }
            // Saving the grouped beans lets the next observeCachedDuplicates answer from the store
            // without decoding.
            photoDao.saveAll(duplicateCacheList);

            event.setAllList(duplicateCacheList);
            event.setAllMap(duplicateCacheMap2);
            event.setAllListContainTime(duplicateCacheContainTime);
        }
        // With no groups, the event goes out without any setter calls, holding only what its
        // three-null constructor gave it.
        emitter.onNext(event);
        emitter.onComplete();
    }

    /**
     * Null hashes sort as empty strings, so beans without a hash come before any hashed bean.
     */
    static int compareBySourceHash(PhotoCleanBean p1, PhotoCleanBean p2) {
        // A picture that could not be decoded has no hash; it sorts as an empty one.
        String h1 = p1.getSourceHashCode() == null ? "" : p1.getSourceHashCode();
        String h2 = p2.getSourceHashCode() == null ? "" : p2.getSourceHashCode();
        return h1.compareTo(h2);
    }
    static int compareByDateLong(PhotoCleanBean p1, PhotoCleanBean p2) {
        return Long.compare(p1.getDate(), p2.getDate());
    }
    /**
     * Arguments are swapped, so higher sharpness sorts first.
     */
    static int compareByFuzzyDesc(PhotoCleanBean p1, PhotoCleanBean p2) {
        return Double.compare(p2.getFuzzy(), p1.getFuzzy());
    }
    static int compareByModifiedDate(PhotoCleanBean lhs, PhotoCleanBean rhs) {
        return Long.compare(lhs.getDate(), rhs.getDate());
    }
    /**
     * Returns null only when current is out of range. Otherwise it scans the whole list from index
     * 0, so unvisited photos before current are candidates too.
     */
    private List<PhotoCleanBean> listUnvisitedPhotos(int current, List<PhotoCleanBean> photos, Map<String, PhotoCleanBean> visibleDuplicate) {
        if (current < 0 || current > photos.size() - 1) {
            return null;
        }
        List<PhotoCleanBean> afterBeans = new ArrayList<>();
        for (int k = 0; k < photos.size(); k++) {
            final PhotoCleanBean bean = photos.get(k);
            if (visibleDuplicate.containsKey(bean.getPath())) {
                continue;
            }
            afterBeans.add(bean);
        }
        return afterBeans;
    }

    /**
     * 彩色转换成灰度
     *
     * @param bmpOriginal
     *            源图
     * @return 灰度图
     */
    private int[] toGrayscalePixels(Bitmap bmpOriginal) {
        // The Javadoc above describes the step; here alpha is ignored and each pixel becomes
        // opaque gray. Example: 0xFF804020 gives 128*0.3 + 64*0.59 + 32*0.11 = 79.68, truncated to
        // 79, packed as 0xFF4F4F4F.
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        int[] dst = new int[width * height];
        bmpOriginal.getPixels(dst, 0, bmpOriginal.getWidth(), 0, 0, bmpOriginal.getWidth(), bmpOriginal.getHeight());
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = dst[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                grey = (int) ((double) red * 0.3 + (double) green * 0.59 + (double) blue * 0.11);
                grey = packArgb(255, grey, grey, grey);
                dst[width * i + j] = grey;
            }
        }

        return dst;
    }

    /**
     * 拉普拉斯锐化
     *
     * @param bmpOriginal
     *            源图
     * @return 拉普拉斯锐化后的图
     */
    private int[] applyLaplacian(Bitmap bmpOriginal, int[] pixColor) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        int pixColor_0;
        int pixColor_1;
        int pixColor_2;
        int pixColor_3;
        int pixColor_4;
        int pixColor_5;
        int pixColor_6;
        int pixColor_7;
        int pixColor_8;
        // Four-neighbour Laplacian: four times the centre minus the four direct neighbours, with
        // zero weight on the corners.
        int[] laplacian = new int[]{
                0, -1, 0,
                -1, 4, -1,
                0, -1, 0};
        int newR = 0;
        int newY = 0;
        int newX = 0;

        int offset = 0;
        int[] dst = new int[width * height];

        pixColor_0 = laplacian[0];
        pixColor_1 = laplacian[1];
        pixColor_2 = laplacian[2];
        pixColor_3 = laplacian[3];
        pixColor_4 = laplacian[4];
        pixColor_5 = laplacian[5];
        pixColor_6 = laplacian[6];
        pixColor_7 = laplacian[7];
        pixColor_8 = laplacian[8];

        // Border rows and columns are never written and stay 0. An image under 3 pixels wide or
        // high yields all zeros and therefore zero variance.
        for (int idx = 1; idx < height - 1; idx++) {
            newY = idx;
            for (int idy = 1; idy < width - 1; idy++) {
                newX = idy;
                newR = 0;

                offset = (newY - 1) * width + newX - 1;
                // Only the low byte is read; for gray input it equals the gray level.
                newR += ((pixColor[offset] & 0xFF) * pixColor_0);

                offset = (newY - 1) * width + newX;
                newR += ((pixColor[offset] & 0xFF) * pixColor_1);

                offset = (newY - 1) * width + newX + 1;
                newR += ((pixColor[offset] & 0xFF) * pixColor_2);

                offset = (newY) * width + newX - 1;
                newR += ((pixColor[offset] & 0xFF) * pixColor_3);

                offset = (newY) * width + newX;
                newR += ((pixColor[offset] & 0xFF) * pixColor_4);

                offset = (newY) * width + newX + 1;
                newR += ((pixColor[offset] & 0xFF) * pixColor_5);

                offset = (newY + 1) * width + newX - 1;
                newR += ((pixColor[offset] & 0xFF) * pixColor_6);

                offset = (newY + 1) * width + newX;
                newR += ((pixColor[offset] & 0xFF) * pixColor_7);

                offset = (newY + 1) * width + newX + 1;
                newR += ((pixColor[offset] & 0xFF) * pixColor_8);

                // Example: centre 100 with neighbours 90, 95, 100 and 105 gives 400 - 390 = 10.
                // Sums below 0 or above 255 are clipped to that range.
                if (newR > 255) {
                    newR = 255;
                } else if (newR < 0) {
                    newR = 0;
                }
                offset = (newY) * width + newX;
                dst[offset] = newR;
            }
        }

        return dst;
    }

    /**
     * Population variance: mean first, then the mean squared distance from it. Example: [0, 10]
     * gives mean 5 and variance 25. An empty array gives NaN.
     */
    private double computeVariance(int[] pixels) {
        double mean = 0;
        double var = 0;
        for (int i = 0; i < pixels.length; i++) {
            mean += pixels[i];
        }

        mean = mean / (double) pixels.length;

        for (int i = 0; i < pixels.length; i++) {
            var += ((double) pixels[i] - mean)
                    * ((double) pixels[i] - mean);
        }

        var /= (double) pixels.length;
        return var;
    }

    /**
     * Matches JPEG or PNG whose DATA path contains the DCIM directory name or one of the four
     * screenshot spellings, sorted by modification date ascending.
     */
    private Cursor queryDuplicateCandidates() {
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED};

        String[] param = {
                "image/jpeg",
                "image/png",
                "%" + Environment.DIRECTORY_DCIM + "%",
                "%Screenshot%",
                "%screenshot%",
                "%screenShot%",
                "%ScreenShot%"};
        return mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.MIME_TYPE + " in ( ? , ? ) and ( " + MediaStore.Images.Media.DATA + " like ?    or "
                + MediaStore.Images.Media.DATA + " like ?    or " + MediaStore.Images.Media.DATA + " like ?    or "
                + MediaStore.Images.Media.DATA + " like ?    or " + MediaStore.Images.Media.DATA + " like ? )", param,
                MediaStore.Images.Media.DATE_MODIFIED + " ASC");
    }

    /**
     * Two-pass decode: a bounds-only pass reads the size, then a real decode runs at the computed
     * sample size. It returns null if either limit is not positive or if the header cannot be
     * read.
     */
    private Bitmap decodeSampledBitmap(String filePath, int desWidth, int desHeight) {
        int width = Math.min(desWidth, 1024);
        int height = Math.min(desHeight, 1280);
        if(width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        if (options.outHeight == -1 || options.outWidth == -1) {
            return null;
        }

        // 设置数据采样率
        options.inSampleSize = calculateInSamplesize(options, width, height);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }
    /**
     * Rounds each dimension ratio to the nearest integer, takes the larger and adds one. Example:
     * 2000x1000 against 1024x1280 gives width 2.45→2 and height 1.28→1, then max 2, plus one,
     * gives 3. A 100x100 image gives 0+1 = 1, which is a full-size decode.
     */
    private int calculateInSamplesize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // 计算真正的压缩比例
        int heightSampleSize = (int) ((float)height / (float)reqHeight + 0.5f);
        int widthSampleSize = (int) ((float)width / (float)reqWidth + 0.5f);

        inSampleSize = heightSampleSize > widthSampleSize ? heightSampleSize : widthSampleSize;
        inSampleSize++;
        inSampleSize = inSampleSize > 1 ? inSampleSize : 1;

        return inSampleSize;
    }

    // 8x8 平均哈希：每位表示该像素灰度是否不低于平均值
    private void computeAverageHash(Bitmap bitmap, PhotoCleanBean bean) {
        // Runs only when the hash is missing or the average is 0. An all-black thumbnail averages
        // 0, so it is hashed again on every scan.
        if (StringUtils.isEmpty(bean.getSourceHashCode())
                || bean.getAvgPixel() == 0) {
            // The parameter is reassigned to the 8x8 thumbnail, so the recycle below frees the
            // thumbnail and leaves the caller's bitmap alone.
            bitmap = extractThumbnail(bitmap, 8, 8);
            if (bitmap == null) {
                return;
            }
            int avgPixel = 0;

            final int[] pix = new int[8 * 8];
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    // getPixel takes (x, y), so the array is filled column by column. That order
                    // is the same for every image, so hashes stay comparable.
                    pix[i * 8 + j] = toGray(bitmap.getPixel(i, j));
                }
            }
            avgPixel = computeMeanGray(pix);
            Log.i(TAG, "平均灰度值为:" + avgPixel);
            final int[] comps = new int[8 * 8];
            for (int i = 0; i < comps.length; i++) {
                // A bit is 1 when the gray level is at or above the truncated mean.
                if (pix[i] >= avgPixel) {
                    comps[i] = 1;
                } else {
                    comps[i] = 0;
                }
            }
            StringBuilder hashCode = new StringBuilder();
            // Packs four bits into one hex digit, most significant first, so 64 bits become 16
            // characters. Example: bits 1,0,1,1 give 8+0+2+1 = 11, which is 'b'.
            for (int i = 0; i < comps.length; i += 4) {
                int result = comps[i] *
                        (int) Math.pow(2, 4 - 1) +
                        comps[i + 1] *
                                (int) Math.pow(2, 4 - 2) +
                        comps[i + 2] *
                                (int) Math.pow(2, 4 - 3) +
                        comps[i + 3];
                hashCode.append(toHexDigit(result));
            }

            recycleBitmap(bitmap);
            bean.setSourceHashCode(hashCode.toString());
            bean.setAvgPixel(avgPixel);
            // Saving here lets later scans skip the decode for this path.
            photoDao.save(bean);
        }
    }

    // 以灰度图拉普拉斯结果的方差作为清晰度
    private void computeFuzziness(Bitmap bitmap, PhotoCleanBean bean) {
        // A zero fuzzy value means not yet computed. Any exception, such as from a null bitmap, is
        // caught and leaves it at 0, so the next scan tries again. Higher variance means stronger
        // edges, which means a sharper image.
        if (bean.getFuzzy() == 0) {
            try {
                int[] pixels = toGrayscalePixels(bitmap);
                pixels = applyLaplacian(bitmap, pixels);
                double fuzziness = computeVariance(pixels);
                bean.setFuzzy(fuzziness);
                bean.setFuzzy(fuzziness);
                photoDao.save(bean);
                Log.d(TAG, "calculatePhotoFuzzy: " + fuzziness);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ThumbnailUtils centre-crops to the target aspect ratio and scales to exactly width x height.
     */
    private Bitmap extractThumbnail(Bitmap source, int width, int height) {
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }

    /**
     * Uses the same 0.3/0.59/0.11 weights as toGrayscalePixels and truncates the result toward
     * zero.
     */
    private int toGray(int rgb) {
        int red = Color.red(rgb);
        int green = Color.green(rgb);
        int blue = Color.blue(rgb);
        // 灰度转化
        return (int) ((double) red * 0.3 + (double) green * 0.59 + (double) blue * 0.11);
    }

    /**
     * Summed as a float and truncated. An empty array would give NaN, which casts to 0; the only
     * caller passes 64 values.
     */
    private int computeMeanGray(final int[] pixels) {
        float avgPixel = 0;
        for (int i = 0; i < pixels.length; i++) {
            avgPixel += pixels[i];
        }
        return (int) (avgPixel / pixels.length);
    }
    /**
     * Tolerates null and already-recycled bitmaps, so callers can pass a failed decode result.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // 按哈希的汉明距离和平均灰度之比判断两张图片是否相似，截图的阈值更严格
    private boolean isSimilarPair(PhotoCleanBean item1, PhotoCleanBean item2, boolean isScreenShot) {
        // A bean equals itself, which lets the grouping loop add bean1 through its own comparison.
        if (item1.equals(item2)) {
            return true;
        }
        if(item1.getPath().contains("20190430")){
            Log.d(TAG, "similarCondition: ");
        }
        // A bean without a hash matches nothing but itself.
        if (StringUtils.isEmpty(item1.getSourceHashCode()) || StringUtils.isEmpty(item2.getSourceHashCode())) {
            return false;
        }
        int hamming = hammingDistance(item1.getSourceHashCode(), item2.getSourceHashCode());
        // A zero average on item2 gives Infinity or NaN, which fails both ranges, so the pair is
        // not similar.
        double ratio = (double)item1.getAvgPixel() / (double) item2.getAvgPixel();
        // Screenshots allow at most 3 differing hex digits and a ratio strictly between 0.8 and
        // 1.2; other photos allow 8 and a ratio between 0.5 and 1.5. Example: 5 differing digits
        // with averages 120/100 = 1.2 fails as a screenshot but passes as a photo.
        if(hamming > (isScreenShot ? 3 : 8) || !(isScreenShot ?
                (ratio < 1.2 && ratio > 0.8): (ratio < 1.5 && ratio > 0.5))){
            return false;
        }
        return true;
    }

    /**
     * Counts differing hex characters, 0 to 16, not differing bits. Iterates over s1's length, so
     * s2 must be at least that long.
     */
    private int hammingDistance(String s1, String s2) {
        int distance = 0;
        int len = s1.length();
        for (int i = 0; i < len; i++) {
            distance += (s1.charAt(i) != s2.charAt(i) ? 1 : 0);
        }
        return distance;
    }

    final void scanSystemPhotosByDate(FlowableEmitter<PhotoCleanEvent> emitter) throws Exception{
        groupSystemPhotosByDate(emitter);
    }

    public Flowable<PhotoCleanEvent> observeSystemPhotosByDate() {
        return Flowable.create(new LoadTaskD(this), BackpressureStrategy.BUFFER);
    }

    /**
     * Keeps only DCIM images with a sharpness of 50 or less and groups them by formatted date.
     * Only sharpness is computed here, not the hash.
     */
    private void groupSystemPhotosByDate(FlowableEmitter<PhotoCleanEvent> emitter) {
        if (RxSchedulers.isCancelledOrRequested(emitter)) {
            return;
        }
        final PhotoCleanEvent event = new PhotoCleanEvent(null, null, null);

        Cursor cursor = queryAllImages();

        Map<String, PhotoCleanBean> map = new HashMap<>();
        List<PhotoCleanBean> list = new ArrayList<>();


        while (cursor.moveToNext() && !emitter.isCancelled() && emitter.requested() >= 0) {
            final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (!StringUtils.isEmpty(path)) {
                final File file = new File(path);
                if (file.exists()) {
                    final String title = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    final long date = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                    final String name = StringUtils.isEmpty(title) ? file.getName() : title;

                    if (size == 0) {
                        size = file.length();
                    }

                    final PhotoCleanBean bean = new PhotoCleanBean(path, name, size, date, 0d, null, 0, null);
                    final PhotoCleanBean dataBean = photoDao.findByPath(path);
                    if (dataBean != null) {
                        bean.setBeanData(dataBean);
                    }
                    list.add(bean);
                    map.put(bean.getPath(), bean);
                }
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        final int screenHeight = DisplayUtils.getScreenHeight(mContext);
        final int screenWidth = DisplayUtils.getScreenWidth(mContext);

        Map<String, List<PhotoCleanBean>> map2 = new HashMap<>();

        int count = 0;
        for (final Iterator<PhotoCleanBean> iterator = map.values().iterator(); iterator.hasNext(); ) {
            if (RxSchedulers.isCancelledOrRequested(emitter)) {
                return;
            }
            final PhotoCleanBean bean = iterator.next();
            Log.d(TAG, "calculateImageDuplicateFromSystemDB: " + bean.getPath());
            // A failed decode leaves fuzzy at 0, which is not above 50, so that image stays in the
            // result.
            if (bean.getFuzzy() == 0) {
                Bitmap bitmap = decodeSampledBitmap(bean.getPath(), screenWidth, screenHeight);
                computeFuzziness(bitmap, bean);
                recycleBitmap(bitmap);
            }
            count++;
            Log.d(TAG, "calculateImageDuplicateFromSystemDB count : " + count);
            // Sharper images are removed from both the map, through the iterator, and the list, so
            // the three outputs agree.
            if (bean.getFuzzy() > 50) {
                list.remove(bean);
                iterator.remove();
                continue;
            }
            // The key is the formatted date of the modification time in seconds times 1000, so
            // images sharing a formatted date fall into one group.
            List<PhotoCleanBean> entry = map2.get(DateTimeUtils.formatDate(bean.getDate() * 1000L));
            if(entry == null){
                entry = new ArrayList<>();
            }
            entry.add(bean);
            map2.put(DateTimeUtils.formatDate(bean.getDate() * 1000L), entry);
        }

        List<PhotoCleanBean> list2 = new ArrayList<>();
        // map2 is a HashMap, so groups come out in hash order, not date order. Each header takes
        // the date of the first bean in its group.
        for (String key : map2.keySet()) {
            List<PhotoCleanBean> entry = map2.get(key);
            PhotoCleanBean bean = new PhotoCleanBean();
            bean.setType(1);
            bean.setDate(entry.get(0).getDate());
            list2.add(bean);
            list2.addAll(entry);
        }

        event.setAllListContainTime(list2);
        event.setAllList(list);
        event.setAllMap(map);
        emitter.onNext(event);
        emitter.onComplete();
    }

    /**
     * Same projection and sort as the duplicate query, but limited to JPEG or PNG paths containing
     * the DCIM directory name.
     */
    private Cursor queryAllImages() {
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED};

        String[] param = {
                "image/jpeg",
                "image/png",
                "%" + Environment.DIRECTORY_DCIM + "%",};
        return mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.MIME_TYPE + " in ( ? , ? ) and ( " + MediaStore.Images.Media.DATA + " like ? )", param,
                MediaStore.Images.Media.DATE_MODIFIED + " ASC");
    }

    public Flowable<PhotoCleanEvent> observeScreenshots() {
        return Flowable.create(new LoadTaskC(this), BackpressureStrategy.BUFFER);
    }

    /**
     * Walks each configured screenshot directory on disk rather than querying MediaStore. No
     * cancellation checks are made, so the walk always runs to the end.
     */
    final void scanScreenshots(FlowableEmitter<PhotoCleanEvent> emitter) throws Exception {
        final PhotoCleanEvent event = new PhotoCleanEvent(null, null, null);
        List<ScreenshotItem> list = getScreenshots();

        List<PhotoCleanBean> allList = new ArrayList<>();
        Map<String, PhotoCleanBean> allMap = new HashMap<>();
        if (!StringUtils.isEmpty(list)) {
            for (ScreenshotItem dir : list) {
                final List<PhotoCleanBean> fileBeans = collectPhotosInDir(new ScanItem(dir.getPath(), 0));
                if (!StringUtils.isEmpty(fileBeans)) {
                    allList.addAll(fileBeans);
                }
            }
        }
        // Sorted by size before grouping, so each date group keeps this order and its header takes
        // the date of the first bean after sorting.
        Collections.sort(allList, PhotoCleanSizeComparator.INSTANCE);
        Map<String, List<PhotoCleanBean>> map2 = new HashMap<>();

        for (PhotoCleanBean bean : allList) {
            allMap.put(bean.getPath(), bean);
            List<PhotoCleanBean> entry = map2.get(DateTimeUtils.formatDate(bean.getDate() * 1000L));
            if(entry == null){
                entry = new ArrayList<>();
            }
            entry.add(bean);
            map2.put(DateTimeUtils.formatDate(bean.getDate() * 1000L), entry);
        }

        List<PhotoCleanBean> allPicturesContainTime = new ArrayList<>();
        // Unlike the DCIM date view, the date keys are sorted, so headers follow StringComparator
        // order of the formatted dates.
        List<String> dateList = new ArrayList<>(map2.keySet());
        Collections.sort(dateList,StringComparator.INSTANCE);
        for (String key : dateList) {
            List<PhotoCleanBean> entry = map2.get(key);
            PhotoCleanBean bean = new PhotoCleanBean();
            bean.setType(1);
            bean.setDate(entry.get(0).getDate());
            allPicturesContainTime.add(bean);
            allPicturesContainTime.addAll(entry);
        }

        event.setAllListContainTime(allPicturesContainTime);
        event.setAllList(allList);
        event.setAllMap(allMap);
        emitter.onNext(event);
        emitter.onComplete();
    }

    static int compareByCaptureDate(PhotoCleanBean lhs, PhotoCleanBean rhs) {
        return Long.compare(lhs.getDate(), rhs.getDate());
    }

    /**
     * A null result from a failed load is cached as null, so the asset is read again on the next
     * call.
     */
    private List<ScreenshotItem> getScreenshots() {
        if (StringUtils.isEmpty(screenshotList)) {
            screenshotList = loadScreenshotsFromAssets();
        }
        return screenshotList;
    }

    /**
     * Parses assets/screenshot.json as a list of ScreenshotItem. Each path is appended as plain
     * text to the external storage root, so entries need a leading separator. Any failure returns
     * null, and the stream is closed in every case.
     */
    private List<ScreenshotItem> loadScreenshotsFromAssets() {
        InputStream inputStream = null;
        List<ScreenshotItem> list = null;
        try{
            inputStream = mContext.getAssets().open("screenshot.json");
            Gson gson = new Gson();
            Type type = new TypeToken<List<ScreenshotItem>>(){}.getType();
            list = gson.fromJson(new BufferedReader(new InputStreamReader(inputStream)), type);

            if(!StringUtils.isEmpty(list)) {
                for (ScreenshotItem sources : list) {
                    sources.setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + sources.getPath());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            list = null;
        }finally {
            if(inputStream != null){
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return list;

    }
    /**
     * Recursive walk: a directory is expanded while ScanItem.isHighScore() reports false, with the
     * score growing by one per level. Image files become beans dated in seconds (lastModified /
     * 1000), the same unit MediaStore uses elsewhere here.
     */
    private List<PhotoCleanBean> collectPhotosInDir(ScanItem dir) {
        final List<PhotoCleanBean> fileBeans = new ArrayList<>();
        File dirFile = new File(dir.getPath());
        if (dirFile.exists() && dirFile.isDirectory() && !dir.isHighScore()) {
            File[] files = dirFile.listFiles();
            // listFiles returns null for an unreadable directory; an empty array is used instead.
            for (File file : files != null ? files : new File[0]) {
                fileBeans.addAll(collectPhotosInDir(new ScanItem(file.getAbsolutePath(), dir.getScore() + 1)));
            }
        } else if(dirFile.exists() && !dirFile.isDirectory() && FileTypes.isImageFile(dirFile.getAbsolutePath())){
            fileBeans.add(new PhotoCleanBean(dirFile.getAbsolutePath(), dirFile.getName(),
                    dirFile.length(), dirFile.lastModified() / 1000, 0d, null,
                            0, null));
        }
        return fileBeans;
    }
    /**
     * Maps 0 to 15 onto lowercase hex digits and anything else to a space. The hash builder only
     * passes 0 to 15.
     */
    private char toHexDigit(int num) {
        final char hex;
        switch (num) {
            case 0:
                hex = '0';
                break;
            case 1:
                hex = '1';
                break;
            case 2:
                hex = '2';
                break;
            case 3:
                hex = '3';
                break;
            case 4:
                hex = '4';
                break;
            case 5:
                hex = '5';
                break;
            case 6:
                hex = '6';
                break;
            case 7:
                hex = '7';
                break;
            case 8:
                hex = '8';
                break;
            case 9:
                hex = '9';
                break;
            case 10:
                hex = 'a';
                break;
            case 11:
                hex = 'b';
                break;
            case 12:
                hex = 'c';
                break;
            case 13:
                hex = 'd';
                break;
            case 14:
                hex = 'e';
                break;
            case 15:
                hex = 'f';
                break;
            default:
                hex = ' ';
                break;
        }
        return hex;
    }
    /**
     * Shifts each channel into its byte in A-R-G-B order. Example: (255, 79, 79, 79) gives
     * 0xFF4F4F4F. An alpha of 255 sets the sign bit, so the int is negative, as Android colour
     * ints are.
     */
    private int packArgb(int a, int r, int g, int b) {
        int rgb = 0;
        rgb = rgb + a;
        rgb = rgb << 8;
        rgb = rgb + r;
        rgb = rgb << 8;
        rgb = rgb + g;
        rgb = rgb << 8;
        rgb = rgb + b;
        return rgb;
    }
}
