/*
 * Queries the Android media store for external images and videos. Each accepted file goes into an
 * AlbumFolder keyed by bucket name, and also into one aggregate folder named from the app_name
 * resource. Each public getter makes a fresh map and aggregate, runs one or both private scans,
 * then sorts the files of each folder it returns with Collections.sort. The scans share the size,
 * MIME and duration predicates: a predicate that returns true rejects a file, which is dropped, or
 * kept but marked disabled when skipDisabled is set. Every query blocks, hence the worker-thread
 * annotations.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.WorkerThread;

import com.bs.antivirus.R;
import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>Pictures and videos loader.</p>
 */

public class MediaLoader {
    // 所有图片的路径和创建时间
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,                       //图片路径.
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,        //图片文件夹名.
            MediaStore.Images.Media.MIME_TYPE,                  //图片的类型
            MediaStore.Images.Media.DATE_ADDED,                 //图片被加入的时间
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DISPLAY_NAME,                //图片的名字
            MediaStore.Images.Media.DATE_TAKEN
    };

    /**
     * scanVideos reads these columns by position 0 to 7, so adding or reordering an entry shifts
     * every read after it.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media.DATA,                        //视频路径.
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,         //视频文件夹名.
            MediaStore.Video.Media.MIME_TYPE,                   //视频的类型
            MediaStore.Video.Media.DATE_ADDED,                  //视频被加入的时间
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION                  //持续时间
    };

    /**
     * Supplies the content resolver and the aggregate folder's name.
     */
    private Context mContext;

    /**
     * Each filter is optional and null skips it; a true result rejects the file being scanned.
     */
    private Predicate<Long> sizeFilter;
    private Predicate<String> mimeFilter;
    private Predicate<Long> durationFilter;
    /**
     * True keeps rejected files in the folders, flagged disabled; false leaves them out entirely.
     */
    private boolean skipDisabled;

    public MediaLoader(Context context, Predicate<Long> sizeFilter, Predicate<String> mimeFilter, Predicate<Long> durationFilter, boolean skipDisabled) {
        this.mContext = context;
        this.sizeFilter = sizeFilter;
        this.mimeFilter = mimeFilter;
        this.durationFilter = durationFilter;
        this.skipDisabled = skipDisabled;
    }

    /**
     * Load the image.
     */
    @WorkerThread
    private void scanImages(Map<String, AlbumFolder> albumFolderMap, AlbumFolder allAlbumFolder) {
        // Rows come newest DATE_TAKEN first; Collections.sort is stable, so this order still
        // decides ties under AlbumFile's comparison later.
        Cursor mCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // With no cursor, the map and the aggregate stay as they were, so the getter returns
        // folders from whatever else was scanned.
        if (mCursor == null) return;
        // Reads follow IMAGE_PROJECTION positions: 0 path, 1 bucket name, 2 MIME type, 4 and 5
        // latitude and longitude, 6 size, 7 display name; DATE_ADDED at position 3 is not read.
        while (mCursor.moveToNext()) {
            // 路径。
            String path = mCursor.getString(0);
            // 文件夹名。
            String folderName = mCursor.getString(1);
            // 文件类型。
            String mime = mCursor.getString(2);
            // 被添加时间。
            long addTime;
            // DATE_TAKEN is found by name; if finding or reading it throws, the add date falls
            // back to the EXIF date that FileUtils.readExifDate gives for the path.
            try {
                addTime = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
            } catch (Exception ignored) {
                addTime = FileUtils.readExifDate(new File(path)).getTime();
            }
            float latitude = mCursor.getFloat(4);
            float longitude = mCursor.getFloat(5);
            long mSize = mCursor.getLong(6);
            String mDisplayname = mCursor.getString(7);

            AlbumFile albumFile = new AlbumFile();
            // 1 marks an image; scanVideos uses 2.
            albumFile.setMMediaType(1);
            albumFile.setPath(path);
            albumFile.setMBucketName(folderName);
            albumFile.setMMimeType(mime);
            albumFile.setMAddDate(addTime);
            albumFile.setMLatitude(latitude);
            albumFile.setMLongitude(longitude);
            albumFile.setSize(mSize);
            albumFile.setMDisplayname(mDisplayname);
            // Example: with skipDisabled false, a file for which sizeFilter returns true reaches
            // continue and is never added. With skipDisabled true it is flagged, then still goes
            // on to the MIME check and into both folders.
            if (sizeFilter != null && sizeFilter.test(mSize)) {
                if (skipDisabled) {
                    albumFile.setIsDisable(true);
                } else {
                    continue;
                }
            }

            // Images face only the size and MIME filters; the duration filter applies to videos
            // alone.
            if (mimeFilter != null && mimeFilter.test(mime)) {
                if (skipDisabled) {
                    albumFile.setIsDisable(true);
                } else {
                    continue;
                }
            }
            // One AlbumFile instance goes into both the aggregate and its bucket folder, so later
            // changes to it show in both.
            allAlbumFolder.addAlbumFile(albumFile);

            // Keyed by bucket display name only, so two directories that share a name merge into
            // one folder.
            AlbumFolder otherAlbumFolder = albumFolderMap.get(folderName);
            if (otherAlbumFolder != null) {
                // 已经存在文件夹了。
                otherAlbumFolder.addAlbumFile(albumFile);
            } else {
                // 还没有相应的文件夹。
                otherAlbumFolder = new AlbumFolder();
                otherAlbumFolder.setName(folderName);
                otherAlbumFolder.addAlbumFile(albumFile);
                // 加进集合。
                albumFolderMap.put(folderName, otherAlbumFolder);
            }
        }

        mCursor.close();
    }

    /**
     * Load the video.
     */
    @WorkerThread
    private void scanVideos(Map<String, AlbumFolder> albumFolderMap, AlbumFolder allAlbumFolder) {
        // No sort order is requested, so rows come in the provider's default order.
        Cursor mCursor = mContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);
        if (mCursor == null) return;
        // Reads follow VIDEO_PROJECTION positions. Unlike images, the add date is DATE_ADDED at
        // position 3, position 7 is the duration, and no display name is set.
        while (mCursor.moveToNext()) {
            // 路径。
            String path = mCursor.getString(0);
            // 文件夹名。
            String folderName = mCursor.getString(1);
            // 文件类型。
            String mime = mCursor.getString(2);
            // 被添加时间。
            long addTime = mCursor.getLong(3);
            float latitude = mCursor.getFloat(4);
            float longitude = mCursor.getFloat(5);
            long mSize = mCursor.getLong(6);
            long duration = mCursor.getLong(7);

            AlbumFile albumFile = new AlbumFile();
            albumFile.setMMediaType(2);
            albumFile.setPath(path);
            albumFile.setMBucketName(folderName);
            albumFile.setMMimeType(mime);
            albumFile.setMAddDate(addTime);
            albumFile.setMLatitude(latitude);
            albumFile.setMLongitude(longitude);
            albumFile.setSize(mSize);
            albumFile.setMDuration(duration);
            if (sizeFilter != null && sizeFilter.test(mSize)) {
                if (skipDisabled) {
                    albumFile.setIsDisable(true);
                } else {
                    continue;
                }
            }

            if (mimeFilter != null && mimeFilter.test(mime)) {
                if (skipDisabled) {
                    albumFile.setIsDisable(true);
                } else {
                    continue;
                }
            }

            // All three filters run in order. With skipDisabled true, any one of them flags the
            // file; with it false, the first one that returns true drops the file.
            if (durationFilter != null && durationFilter.test(duration)) {
                if (skipDisabled) {
                    albumFile.setIsDisable(true);
                } else {
                    continue;
                }
            }

            allAlbumFolder.addAlbumFile(albumFile);

            AlbumFolder otherAlbumFolder = albumFolderMap.get(folderName);
            if (otherAlbumFolder != null) {
                // 已经存在文件夹了。
                otherAlbumFolder.addAlbumFile(albumFile);
            } else {
                // 还没有相应的文件夹。
                otherAlbumFolder = new AlbumFolder();
                otherAlbumFolder.setName(folderName);
                otherAlbumFolder.addAlbumFile(albumFile);
                // 加进集合。
                albumFolderMap.put(folderName, otherAlbumFolder);
            }
        }

        mCursor.close();

    }

    /**
     * Load images list.
     */
    @WorkerThread
    public ArrayList<AlbumFolder> getImageFolders() {

        // Built fresh on each call, so separate loads never share folder objects.
        Map<String, AlbumFolder> albumFolderMap = new HashMap<>();

        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(mContext.getString(R.string.app_name));

        scanImages(albumFolderMap, allAlbumFolder);

        // The list receives only the bucket folders, in HashMap iteration order; the aggregate
        // filled by scanImages is not added.
        ArrayList<AlbumFolder> mAlbumFolders = new ArrayList<>();

        Set<Map.Entry<String, AlbumFolder>> set = albumFolderMap.entrySet();
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : set) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            // Sort the photo in the folder.
            Collections.sort(albumFolder.getAlbumFiles());
            mAlbumFolders.add(albumFolder);
        }
        return mAlbumFolders;
    }

    /**
     * Load videos list.
     */
    @WorkerThread
    public ArrayList<AlbumFolder> getVideoFolders() {

        Map<String, AlbumFolder> albumFolderMap = new HashMap<>();

        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(mContext.getString(R.string.app_name));

        scanVideos(albumFolderMap, allAlbumFolder);

        ArrayList<AlbumFolder> mAlbumFolders = new ArrayList<>();

        // The aggregate is sorted and put at index 0, ahead of the bucket folders in HashMap
        // order; AlbumLoadTask reads index 0 when restoring checked files.
        Collections.sort(allAlbumFolder.getAlbumFiles());
        mAlbumFolders.add(allAlbumFolder);

        Set<Map.Entry<String, AlbumFolder>> set = albumFolderMap.entrySet();
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : set) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            // Sort the photo in the folder.
            Collections.sort(albumFolder.getAlbumFiles());
            mAlbumFolders.add(albumFolder);
        }
        return mAlbumFolders;
    }

    /**
     * Load images and videos list.
     */
    @WorkerThread
    public ArrayList<AlbumFolder> getAllFolders() {

        Map<String, AlbumFolder> albumFolderMap = new HashMap<>();

        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(mContext.getString(R.string.app_name));

        // Images are scanned first, so in the aggregate and in any bucket holding both kinds,
        // images stay ahead of videos wherever the stable sort finds them equal. An image bucket
        // and a video bucket with the same name become one folder.
        scanImages(albumFolderMap, allAlbumFolder);
        scanVideos(albumFolderMap, allAlbumFolder);

        ArrayList<AlbumFolder> mAlbumFolders = new ArrayList<>();

        Collections.sort(allAlbumFolder.getAlbumFiles());
        // Index 0 holds the aggregate, as in getVideoFolders.
        mAlbumFolders.add(allAlbumFolder);

        Set<Map.Entry<String, AlbumFolder>> set = albumFolderMap.entrySet();
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : set) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            // Sort the photo in the folder.
            Collections.sort(albumFolder.getAlbumFiles());
            mAlbumFolders.add(albumFolder);
        }
        return mAlbumFolders;
    }
}
