/*
 * Keeps Android's MediaStore tables in step with lists of file paths, and streams the audio,
 * video, image, folder and document files on the device to RxJava subscribers. The insert and
 * delete entry points write to the general Files table first and then to the per-media table
 * chosen by a type code (0 audio, 1 video, 2 image, 4 mixed), and the same codes tag each
 * FileEvent. For audio, video, image and document, the code reads from the paged cache behind dao
 * when it has pages, and otherwise queries MediaStore and saves the results. Emissions add files
 * to one FileEvent per run and re-send that same object at most about every 100 ms, plus once at
 * the end. The singleton holds the application context, the dao and a lazily loaded folder list
 * that every call shares.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.bs.common.app.MyApplication;
import com.bs.filemanager.bean.FileEvent;
import com.bs.filemanager.bean.MultiFileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileOperator {
    public final static String TAG = "xh";
    private Context mContext;
    /**
     * Created on the first getInstance() call and reused afterwards, so dao and folderList are
     * shared by every caller.
     */
    private static FileOperator instance;
    /**
     * Folder roots read from the bundled JSON asset, already prefixed with the external storage
     * path; filled lazily by getFolders().
     */
    private List<DownloadCategoryInfo> folderList;
    /**
     * Paged cache of MultiFileBean rows keyed by type code, read by the scan paths and pruned when
     * a cached path no longer exists on disk.
     */
    private MediaDao dao;

    /**
     * Double-checked creation: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * building two instances.
     */
    public static FileOperator getInstance() {
        if (instance == null) {
            synchronized (FileOperator.class) {
                if (instance == null) {
                    // The application object serves as the context, so the singleton can outlive
                    // any Activity without holding one.
                    instance = new FileOperator(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private FileOperator(Context c) {
        mContext = c;
        // Fetched once here; the load-from-MediaStore methods call getUpdateChecker() again
        // themselves rather than using this field.
        dao = MyApplication.getAppComponent().getUpdateChecker();
    }

    /**
     * Removes rows for the given paths. deleteFiles always runs first against the general Files
     * table, and then the type code picks the media table: 2 images, 1 videos, 0 audio, 4 sorts
     * each path by extension. Any other code touches only the Files table.
     */
    public void deleteFromMediaStore(int type, List<String> paths) {
        deleteFiles(paths);
        switch (type) {
            case 2:
                deleteImages(paths);
                break;
            case 1:
                deleteVideos(paths);
                break;
            case 0:
                deleteAudios(paths);
                break;
            case 4:
                List<String> images = new ArrayList<>();
                List<String> audios = new ArrayList<>();
                List<String> videos = new ArrayList<>();
                // Audio is tested first, then video, then image, so a path is put in one list
                // only. A path that matches none of the three is removed from the Files table
                // alone.
                for (String path : paths) {
                    if (FileTypes.isAudio(path)) {
                        audios.add(path);
                    } else if (FileTypes.isVideo(path)) {
                        videos.add(path);
                    } else if (FileTypes.isImage(path)) {
                        images.add(path);
                    }
                }
                deleteImages(images);
                deleteVideos(videos);
                deleteAudios(audios);
                break;
        }
    }

    private void deleteFiles(List<String> paths) {
        // Empty input returns before any query is built, so no statement with an empty WHERE
        // clause reaches the resolver.
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Files.getContentUri("external");
        ContentResolver cr = mContext.getContentResolver();
        // Builds one OR chain of equality placeholders with a bound argument for each path. For
        // three paths the selection is "_data = ? or _data = ? or _data = ? " and ss holds the
        // three paths in the same order.
        StringBuilder builder = new StringBuilder();
        String[] ss = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            // Only the last term leaves out the trailing "or", which keeps the chain valid SQL.
            if (i == paths.size() - 1) {
                builder.append(MediaStore.Images.Media.DATA + " = ? ");
            } else {
                builder.append(MediaStore.Images.Media.DATA + " = ? or ");
            }
            ss[i] = paths.get(i);
        }
        // A failing delete is printed and ignored, so callers get no signal and the media-table
        // deletes that follow still run.
        try {
            cr.delete(uri, builder.toString(), ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteImages(List<String> paths) {
        Log.d(TAG, "deleteSystemDbFromImageContent: time1");
        // Returns before building a statement when the list is empty, which is the usual case for
        // an empty bucket from the mixed split.
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = mContext.getContentResolver();
        StringBuilder builder = new StringBuilder();
        String[] ss = new String[paths.size()];
        // Same OR-of-placeholders construction as deleteFiles, aimed at the images table.
        for (int i = 0; i < paths.size(); i++) {
            if (i == paths.size() - 1) {
                builder.append(MediaStore.Images.Media.DATA + " = ? ");
            } else {
                builder.append(MediaStore.Images.Media.DATA + " = ? or ");
            }
            ss[i] = paths.get(i);
        }
        try {
            Log.d(TAG, "deleteSystemDbFromImageContent: time2");
            cr.delete(uri, builder.toString(), ss);
            Log.d(TAG, "deleteSystemDbFromImageContent: time3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteVideos(List<String> paths) {
        // Same shape as deleteImages, aimed at the video table and its DATA column.
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = mContext.getContentResolver();
        StringBuilder builder = new StringBuilder();
        String[] ss = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            if (i == paths.size() - 1) {
                builder.append(MediaStore.Video.Media.DATA + " = ? ");
            } else {
                builder.append(MediaStore.Video.Media.DATA + " = ? or ");
            }
            ss[i] = paths.get(i);
        }
        try {
            cr.delete(uri, builder.toString(), ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteAudios(List<String> paths) {
        // Same shape as deleteImages, aimed at the audio table and its DATA column.
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = mContext.getContentResolver();
        StringBuilder builder = new StringBuilder();
        String[] ss = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            if (i == paths.size() - 1) {
                builder.append(MediaStore.Audio.Media.DATA + " = ? ");
            } else {
                builder.append(MediaStore.Audio.Media.DATA + " = ? or ");
            }
            ss[i] = paths.get(i);
        }
        try {
            cr.delete(uri, builder.toString(), ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of deleteFromMediaStore. Every path is first added to the Files table, and then the
     * type code picks which media table also gets rows. Any code outside 0, 1, 2 and 4 adds Files
     * rows only.
     */
    public void insertToMediaStore(int type, List<String> paths) {
        insertFiles(paths);
        switch (type) {
            case 2:
                insertImages(paths);
                break;
            case 1:
                insertVideos(paths);
                break;
            case 0:
                insertAudios(paths);
                break;
            case 4:
                List<String> images = new ArrayList<>();
                List<String> audios = new ArrayList<>();
                List<String> videos = new ArrayList<>();
                // The classification order matches the delete path, so a path inserted as audio is
                // also removed as audio.
                for (String path : paths) {
                    if (FileTypes.isAudio(path)) {
                        audios.add(path);
                    } else if (FileTypes.isVideo(path)) {
                        videos.add(path);
                    } else if (FileTypes.isImage(path)) {
                        images.add(path);
                    }
                }
                insertImages(images);
                insertVideos(videos);
                insertAudios(audios);
                break;
        }
    }

    /**
     * A path with no dot keeps the whole path as its title.
     */
    private void insertFiles(List<String> paths) {
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Files.getContentUri("external");
        ContentValues[] values = new ContentValues[paths.size()];
        for (int i = 0; i < values.length; i++) {
            // The dot is searched in the whole path, not the file name, so the title keeps the
            // directories: "/sdcard/Music/song.mp3" becomes "/sdcard/Music/song". A dot in a
            // folder name cuts there when the file itself has none: "/sdcard/a.b/readme" becomes
            // "/sdcard/a".
            int pointIndex = paths.get(i).lastIndexOf(".");
            FileTypes.MimeType mimeType = FileTypes.getMimeType(paths.get(i));
            // Unknown extensions give an empty MIME string instead of null.
            String mimeTypeName = mimeType != null ? mimeType.mimeType : "";
            values[i] = new ContentValues();
            String file = pointIndex >= 0 ? paths.get(i).substring(0, pointIndex) : paths.get(i);

            values[i].put(MediaStore.Files.FileColumns.TITLE, file);
            values[i].put(MediaStore.Files.FileColumns.DISPLAY_NAME, file);

            values[i].put(MediaStore.Files.FileColumns.MIME_TYPE, mimeTypeName);
            // DATE_ADDED and DATE_MODIFIED are stored in seconds, hence the division by 1000;
            // 1700000000123 ms becomes 1700000000.
            values[i].put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values[i].put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            // File.length() gives 0 for a path that does not exist, so missing files are still
            // inserted, with size 0.
            values[i].put(MediaStore.Files.FileColumns.SIZE, new File(paths.get(i)).length());
            values[i].put(MediaStore.Files.FileColumns.DATA, paths.get(i));
        }
        try {
            ContentResolver cr = mContext.getContentResolver();
            // All rows go in one bulkInsert call. A thrown exception is printed and swallowed, and
            // the media-table insert still follows.
            cr.bulkInsert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same title and MIME values as insertFiles, and also sets DESCRIPTION and
     * DATE_TAKEN for the images table.
     */
    private void insertImages(List<String> paths) {
        Log.d(TAG, "deleteSystemDbFromImageContent: time1");
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues[] values = new ContentValues[paths.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            int pointIndex = paths.get(i).lastIndexOf(".");
            FileTypes.MimeType mimeType = FileTypes.getMimeType(paths.get(i));
            String mimeTypeName = mimeType != null ? mimeType.mimeType : "";
            String file = pointIndex >= 0 ? paths.get(i).substring(0, pointIndex) : paths.get(i);
            values[i].put(MediaStore.Images.Media.TITLE, file);
            values[i].put(MediaStore.Images.Media.DISPLAY_NAME, file);
            // The description is the same extension-stripped path used for the title.
            values[i].put(MediaStore.Images.Media.DESCRIPTION, file);

            values[i].put(MediaStore.Images.Media.MIME_TYPE, mimeTypeName);
            values[i].put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values[i].put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

            // Unlike the two date columns above, DATE_TAKEN is written in milliseconds, with no
            // division.
            values[i].put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values[i].put(MediaStore.Images.Media.DATA, paths.get(i));
            values[i].put(MediaStore.Images.Media.SIZE, new File(paths.get(i)).length());
        }
        try {
            ContentResolver cr = mContext.getContentResolver();
            cr.bulkInsert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same row layout as insertImages, written to the video table.
     */
    private void insertVideos(List<String> paths) {
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentValues[] values = new ContentValues[paths.size()];
        for (int i = 0; i < values.length; i++) {
            int pointIndex = paths.get(i).lastIndexOf(".");
            FileTypes.MimeType mimeType = FileTypes.getMimeType(paths.get(i));
            String mimeTypeName = mimeType != null ? mimeType.mimeType : "";
            values[i] = new ContentValues();
            String file = pointIndex >= 0 ? paths.get(i).substring(0, pointIndex) : paths.get(i);

            values[i].put(MediaStore.Video.Media.TITLE, file);
            values[i].put(MediaStore.Video.Media.DISPLAY_NAME, file);
            values[i].put(MediaStore.Video.Media.DESCRIPTION, file);

            values[i].put(MediaStore.Video.Media.MIME_TYPE, mimeTypeName);
            values[i].put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values[i].put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

            values[i].put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values[i].put(MediaStore.Video.Media.DATA, paths.get(i));
            values[i].put(MediaStore.Video.Media.SIZE, new File(paths.get(i)).length());
        }
        try {
            ContentResolver cr = mContext.getContentResolver();
            cr.bulkInsert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same row layout as insertImages without DESCRIPTION, written to the audio table.
     */
    private void insertAudios(List<String> paths) {
        if (StringUtils.isEmpty(paths)) return;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentValues[] values = new ContentValues[paths.size()];
        for (int i = 0; i < values.length; i++) {
            int pointIndex = paths.get(i).lastIndexOf(".");
            FileTypes.MimeType mimeType = FileTypes.getMimeType(paths.get(i));
            String mimeTypeName = mimeType != null ? mimeType.mimeType : "";
            values[i] = new ContentValues();
            String file = pointIndex >= 0 ? paths.get(i).substring(0, pointIndex) : paths.get(i);

            values[i].put(MediaStore.Audio.Media.TITLE, file);
            values[i].put(MediaStore.Audio.Media.DISPLAY_NAME, file);

            values[i].put(MediaStore.Audio.Media.MIME_TYPE, mimeTypeName);
            values[i].put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values[i].put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

            values[i].put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
            values[i].put(MediaStore.Audio.Media.DATA, paths.get(i));
            values[i].put(MediaStore.Audio.Media.SIZE, new File(paths.get(i)).length());
        }
        try {
            ContentResolver cr = mContext.getContentResolver();
            cr.bulkInsert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing runs until subscription. BUFFER keeps every re-emission of the shared event queued
     * when the subscriber is slower than the producer.
     */
    public Flowable<FileEvent> audioObservable() {
        return Flowable.create(new AudioScanListener(this), BackpressureStrategy.BUFFER);
    }

    /**
     * With cached pages for type 0, it replays them page by page and afterwards starts a
     * background refresh. With no pages, it loads directly from MediaStore instead.
     */
    final void scanAudio(FlowableEmitter<FileEvent> e) throws Exception {
        //先从数据库获取
        int id = dao.pageCount(0);
        if (id <= 0) {
            loadCachedAudio(e);
        } else {
            //分页加载
            FileEvent event = new FileEvent(0, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
            // Stops paging as soon as the subscriber cancels. Pages are read in order from 0 up to
            // the count reported by pageCount.
            for (int i = 0; i < id && !e.isCancelled() && e.requested() >= 0; i++) {
                List<MultiFileBean> beans = dao.loadPage(0, i);
                if (!StringUtils.isEmpty(beans)) {
                    for (MultiFileBean bean : beans) {
                        // Cached entries whose file is gone are dropped from the cache here, so
                        // later runs stop returning them.
                        if (new File(bean.getPath()).exists()) {
                            event.addFile(bean);
                        } else {
                            dao.delete(bean);
                        }
                    }
                    e.onNext(event);
                }
            }
            // The final send happens even when every page was empty, so a subscriber always gets
            // at least one event before completion.
            e.onNext(event);
            //结束这次加载动作
            e.onComplete();
            // Runs only after onComplete, so it cannot add to this stream. It starts a separate
            // Flowable whose output never reaches e.
            refreshAudioCache();
        }
    }

    /**
     * Queries MediaStore for audio with a duration above zero and keeps only paths that exist on
     * disk. Each file gets album art looked up from its album id. Partial results are sent at most
     * about every 100 ms, and the full set is saved to the cache before completion.
     */
    final void loadCachedAudio(FlowableEmitter<FileEvent> e) {
        if (e.isCancelled() || e.requested() < 0) return;
        FileEvent event = new FileEvent(0, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
        Cursor cursor = queryAudioCursor();
        long time = System.currentTimeMillis();
        // A null cursor skips the loop, so the method still sends an empty event, saves it and
        // completes.
        while (cursor != null && cursor.moveToNext()) {
            // On cancellation the loop breaks instead of returning, so the partial set below is
            // still sent and saved.
            if (e.isCancelled() || e.requested() < 0)
                break;
            String file = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            if (StringUtils.isEmpty(file)) {
                continue;
            }
            File currentFile = new File(file);
            if (currentFile.exists()) {
                long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                Long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                // A blank MediaStore title falls back to the file name, such as "track.mp3".
                if (StringUtils.isEmpty(title)) {
                    title = currentFile.getName();
                }
                event.addFile(new MultiFileBean(file, size, date, title, 0, getAlbumArt(albumId)));
                // Time-based throttling: with rows handled 40 ms, 90 ms and 130 ms after the
                // start, only the third sends an event, and the timer restarts from then.
                if (System.currentTimeMillis() - time > 100) {
                    e.onNext(event);
                    time = System.currentTimeMillis();
                }
            }
        }
        e.onNext(event);
        // The collected list is written to the cache before completion. This is what makes
        // pageCount(0) positive on a later scanAudio run.
        MyApplication.getAppComponent().getUpdateChecker().insertOrReplace(event.files);
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        //结束这次加载动作
        e.onComplete();
    }

    /**
     * Starts the refresh stream with the project's IO-to-main schedulers and a bare subscribe;
     * nothing here waits for it.
     */
    private void refreshAudioCache() {
        Flowable.create(new ScanResultListener(this), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer())
                .subscribe();
    }

    /**
     * Looks up the art path for one album by appending the id to the albums URI; id 7 queries
     * ".../audio/albums/7". A negative id returns null without a query. Any exception during the
     * lookup is printed and null returned.
     */
    private String getAlbumArt(long album_id) {
        if (album_id < 0) return null;
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        String album_art = null;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Uri.parse(mUriAlbums + "/" + album_id), projection, null, null, null);
            // Reads the first column of the first row only, and only when the query returned rows
            // and columns.
            if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                cursor.moveToNext();
                album_art = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return album_art;
    }

    /**
     * Two-step lookup for a path that is not yet a MediaStore row in hand: finds the album id by
     * exact _data match, then resolves art through getAlbumArt. Gives null when no audio row has
     * that path.
     */
    private String findAlbumArt(String path) {
        String albumArt = null;
        Cursor cursor = null;
        try {
            ContentResolver resolver = mContext.getContentResolver();
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.AudioColumns.ALBUM_ID}, "_data = ?", new String[]{path}, null);
            if (cursor != null && cursor.moveToNext()) {
                int albumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID);
                long id = cursor.getLong(albumId);
                albumArt = getAlbumArt(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return albumArt;
    }

    /**
     * The projection lists exactly the columns read by loadCachedAudio. DURATION > 0 leaves out
     * zero-length entries, and rows come largest first.
     */
    private Cursor queryAudioCursor() {
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED,};
        String[] selectionArgs = {"0"};
        String selections = MediaStore.Audio.Media.DURATION + " > ?";
        String sortBy = MediaStore.Audio.Media.SIZE + " DESC";
        return mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selections, selectionArgs, sortBy);
    }

    /**
     * Lazy Flowable over video files, with the same buffering rule as audioObservable.
     */
    public Flowable<FileEvent> videoObservable() {
        return Flowable.create(new VideoScanListener(this), BackpressureStrategy.BUFFER);
    }

    /**
     * Same cache-first flow as scanAudio, using type code 1 for the pages, the event and the later
     * refresh.
     */
    final void scanVideo(FlowableEmitter<FileEvent> e) throws Exception {
        int id = dao.pageCount(1);
        if (id <= 0) {
            loadCachedVideo(e);
        } else {
            FileEvent event = new FileEvent(1, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
            for (int i = 0; i < id && !e.isCancelled() && e.requested() >= 0; i++) {
                List<MultiFileBean> beans = dao.loadPage(1, i);
                if (!StringUtils.isEmpty(beans)) {
                    for (MultiFileBean bean : beans) {
                        if (new File(bean.getPath()).exists()) {
                            event.addFile(bean);
                        } else {
                            dao.delete(bean);
                        }
                    }
                    e.onNext(event);
                }
            }
            e.onNext(event);
            e.onComplete();
            refreshVideoCache();
        }
    }

    /**
     * Background refresh for the video cache, started after the video stream has completed.
     */
    private void refreshVideoCache() {
        Flowable.create(new VideoRefreshListener(this), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer())
                .subscribe();
    }

    /**
     * Video form of loadCachedAudio. No album art is looked up, so each bean carries null in that
     * slot.
     */
    final void loadCachedVideo(FlowableEmitter<FileEvent> e) {
        if (e.isCancelled() || e.requested() < 0) return;
        FileEvent event = new FileEvent(1, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
        Cursor cursor = queryVideoCursor();
        long time = System.currentTimeMillis();
        while (cursor.moveToNext()) {
            if (e.isCancelled() || e.requested() < 0)
                break;
            String file = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            if (StringUtils.isEmpty(file)) {
                continue;
            }
            File currentFile = new File(file);
            if (currentFile.exists()) {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                Long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                if (StringUtils.isEmpty(title)) {
                    title = currentFile.getName();
                }
                event.addFile(new MultiFileBean(file, size, date, title, 1, null));
                if (System.currentTimeMillis() - time > 100) {
                    e.onNext(event);
                    time = System.currentTimeMillis();
                }
            }
        }
        e.onNext(event);
        MyApplication.getAppComponent().getUpdateChecker().insertOrReplace(event.files);
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        //结束这次加载动作
        e.onComplete();
    }

    /**
     * The projection matches the columns read by loadCachedVideo. Only entries with a positive
     * duration are returned, largest first.
     */
    private Cursor queryVideoCursor() {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED};
        String[] selectionArgs = {"0"};
        String selections = MediaStore.Video.Media.DURATION + " > ?";
        String sortBy = MediaStore.Video.Media.SIZE + " DESC";
        return mContext.getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selections, selectionArgs, sortBy);
    }

    /**
     * Lazy Flowable over images, buffered like the other scans.
     */
    public Flowable<FileEvent> imageObservable() {
        return Flowable.create(new ImageScanListener(this), BackpressureStrategy.BUFFER);
    }

    /**
     * Here the roles of the names are reversed compared with audio and video: this method pages
     * the type 2 cache, and scanImage is the fallback that queries MediaStore.
     */
    final void loadCachedImage(FlowableEmitter<FileEvent> e) throws Exception {
        int id = dao.pageCount(2);
        if (id <= 0) {
            scanImage(e);
        } else {
            FileEvent event = new FileEvent(2, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
            for (int i = 0; i < id && !e.isCancelled() && e.requested() >= 0; i++) {
                List<MultiFileBean> beans = dao.loadPage(2, i);
                if (!StringUtils.isEmpty(beans)) {
                    for (MultiFileBean bean : beans) {
                        if (new File(bean.getPath()).exists()) {
                            event.addFile(bean);
                        } else {
                            dao.delete(bean);
                        }
                    }
                    e.onNext(event);
                }
            }
            e.onNext(event);
            e.onComplete();
            refreshImageCache();
        }
    }

    /**
     * Background refresh for the image cache, started after the image stream has completed.
     */
    private void refreshImageCache() {
        Flowable.create(new ImageRefreshListener(this), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer())
                .subscribe();
    }

    /**
     * Image form of loadCachedAudio: it filters on existence, sends throttled updates, saves the
     * full list under type 2 and completes.
     */
    final void scanImage(FlowableEmitter<FileEvent> e) {
        if (e.isCancelled() || e.requested() < 0) return;
        FileEvent event = new FileEvent(2, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
        Cursor cursor = queryImageCursor();
        long time = System.currentTimeMillis();
        while (cursor.moveToNext()) {
            if (e.isCancelled() || e.requested() < 0)
                break;
            String file = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (StringUtils.isEmpty(file)) {
                continue;
            }
            File currentFile = new File(file);
            if (currentFile.exists()) {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                Long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                if (StringUtils.isEmpty(title)) {
                    title = currentFile.getName();
                }
                event.addFile(new MultiFileBean(file, size, date, title, 2, null));
                if (System.currentTimeMillis() - time > 100) {
                    e.onNext(event);
                    time = System.currentTimeMillis();
                }
            }
        }
        e.onNext(event);
        MyApplication.getAppComponent().getUpdateChecker().insertOrReplace(event.files);
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        e.onComplete();
    }

    /**
     * Images have no duration column, so the filter is SIZE > 0 instead. Zero-byte entries are
     * left out and rows come largest first.
     */
    private Cursor queryImageCursor() {
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
        };
        String[] selectionArgs = {"0"};
        String selections = MediaStore.Images.Media.SIZE + " > ?";
        String sortBy = MediaStore.Images.Media.SIZE + " DESC";
        return mContext.getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selections, selectionArgs, sortBy);
    }

    /**
     * Lazy Flowable that walks the folder roots on disk instead of reading MediaStore or the
     * cache.
     */
    public Flowable<FileEvent> folderObservable() {
        return Flowable.create(new FolderScanListener(this), BackpressureStrategy.BUFFER);
    }

    /**
     * For each configured root, it collects files recursively, adds album art to audio files, and
     * sends updates at most about every 100 ms. This path neither checks for cancellation nor
     * saves to the cache. With no roots, it completes without sending any event.
     */
    final void scanFolders(FlowableEmitter<FileEvent> e) throws Exception {
        List<DownloadCategoryInfo> lists = getFolders();
        FileEvent event = new FileEvent(4, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
        long time = System.currentTimeMillis();
        if (!StringUtils.isEmpty(lists)) {
            for (DownloadCategoryInfo info : lists) {
                // Every root starts at depth score 0, and collectFiles adds one for each directory
                // level it descends.
                List<MultiFileBean> beans = collectFiles(new ScanItem(info.getCategory(), 0));
                for (MultiFileBean bean : beans) {
                    if (FileTypes.isAudio(bean.getPath())) {
                        // Only audio gets art, found through its MediaStore row; files unknown to
                        // MediaStore keep a null art path.
                        bean.setUriPath(findAlbumArt(bean.getPath()));
                    }
                    event.addFile(bean);
                }
                if (System.currentTimeMillis() - time > 100) {
                    time = System.currentTimeMillis();
                    e.onNext(event);
                }
            }
            e.onNext(event);
        }
        e.onComplete();
    }

    /**
     * Depth-first walk. A directory descends only while isHighScore() is false for its item, and
     * each child's score is one more than its parent's. A directory that stops the descent adds
     * nothing. Every existing plain file reached becomes a type 4 bean with its disk size,
     * last-modified time and name.
     */
    private List<MultiFileBean> collectFiles(ScanItem item) {
        List<MultiFileBean> beans = new ArrayList<>();
        File file = new File(item.getPath());
        if (file.exists() && file.isDirectory() && !item.isHighScore()) {
            File[] children = file.listFiles();
            // listFiles() gives null for an unreadable directory, which is then treated as having
            // no children.
            if (children != null) {
                for (File f : children) {
                    beans.addAll(collectFiles(new ScanItem(f.getAbsolutePath(), item.getScore() + 1)));
                }
            }
        } else if (file.exists() && !file.isDirectory()) {
            beans.add(new MultiFileBean(
                    file.getAbsolutePath(),
                    file.length(),
                    file.lastModified(),
                    file.getName(),
                    4,
                    null
            ));
        }
        return beans;
    }

    /**
     * Loads from the asset the first time, and again on any later call while the list is still
     * empty or null, so a failed load is retried.
     */
    private List<DownloadCategoryInfo> getFolders() {
        if (StringUtils.isEmpty(folderList)) {
            folderList = loadFolderList();
            return folderList;
        }
        return folderList;
    }

    /**
     * Parses "download.json" from the app assets into a list of category entries. It then makes
     * each category an absolute path by prefixing the external storage root, so "/Download"
     * becomes "<root>/Download"; a category must therefore begin with a separator. Any failure is
     * printed and null returned.
     */
    private List<DownloadCategoryInfo> loadFolderList() {
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open("download.json");
            Gson gson = new Gson();
            Type type = new TypeToken<List<DownloadCategoryInfo>>() {
            }.getType();
            List<DownloadCategoryInfo> list = gson.fromJson(new BufferedReader(new InputStreamReader(inputStream)), type);
            if (!StringUtils.isEmpty(list)) {
                for (DownloadCategoryInfo info : list) {
                    info.setCategory(
                            Environment.getExternalStorageDirectory().getAbsolutePath() + info.getCategory()
                    );
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the failure path; a failed
            // close is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Lazy Flowable over documents, buffered like the other scans.
     */
    public Flowable<FileEvent> documentObservable() {
        return Flowable.create(new DocumentScanListener(this), BackpressureStrategy.BUFFER);
    }

    /**
     * Same cache-first flow as scanAudio for type code 5, falling back to a MediaStore query when
     * the cache has no pages.
     */
    final void scanDocument(FlowableEmitter<FileEvent> e) throws Exception {
        int id = dao.pageCount(5);
        if (id <= 0) {
            loadCachedDocument(e);
        } else {
            FileEvent event = new FileEvent(5, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
            for (int i = 0; i < id && !e.isCancelled() && e.requested() >= 0; i++) {
                List<MultiFileBean> beans = dao.loadPage(5, i);
                if (!StringUtils.isEmpty(beans)) {
                    for (MultiFileBean bean : beans) {
                        if (new File(bean.getPath()).exists()) {
                            event.addFile(bean);
                        } else {
                            dao.delete(bean);
                        }
                    }
                    e.onNext(event);
                }
            }
            e.onNext(event);
            e.onComplete();
            refreshDocumentCache();
        }
    }

    /**
     * Background refresh for the document cache, started after the document stream has completed.
     */
    private void refreshDocumentCache() {
        Flowable.create(new DocumentRefreshListener(this), BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer())
                .subscribe();
    }

    /**
     * Document form of loadCachedAudio. It reads the general Files table through
     * queryDocumentCursor, tags beans with type 5 and saves the full list to the cache.
     */
    final void loadCachedDocument(FlowableEmitter<FileEvent> e) {
        if (e.isCancelled() || e.requested() < 0) return;
        FileEvent event = new FileEvent(5, new HashMap<String, MultiFileBean>(), new ArrayList<MultiFileBean>(), 0);
        Cursor cursor = queryDocumentCursor();
        long time = System.currentTimeMillis();
        while (cursor.moveToNext()) {
            if (e.isCancelled() || e.requested() < 0)
                break;
            String file = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            if (StringUtils.isEmpty(file)) {
                continue;
            }
            File currentFile = new File(file);
            if (currentFile.exists()) {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
                Log.d(TAG, "getDocumentDateFromSystemDB: " + title);
                Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                Long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                if (StringUtils.isEmpty(title)) {
                    title = currentFile.getName();
                }
                event.addFile(new MultiFileBean(file, size, date, title, 5, null));
                if (System.currentTimeMillis() - time > 100) {
                    e.onNext(event);
                    time = System.currentTimeMillis();
                }
            }
        }
        e.onNext(event);
        MyApplication.getAppComponent().getUpdateChecker().insertOrReplace(event.files);
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        //结束这次加载动作
        e.onComplete();
    }

    /**
     * Selects Files rows whose path ends in one of fifteen document or text extensions, and then
     * drops any whose title contains a media extension. The placeholders are a size bound, fifteen
     * DATA LIKE terms and five TITLE NOT LIKE terms, 21 in all.
     */
    private Cursor queryDocumentCursor() {
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
        // The bind order must match the placeholders: "0" for the size, the fifteen "%.ext" suffix
        // patterns for the path, then the five "%.ext%" substring patterns for the title. A path
        // ".../report.pdf" matches, but a title "clip.mp4.txt" is excluded by "%.mp4%".
        String[] selectionArgs = {"0", "%.doc", "%.docx", "%.xls", "%.xlsx", "%.ppt", "%.pptx", "%.txt", "%.ini", "%.htm", "%.js", "%.css", "%.xml", "%.html", "%.log", "%.pdf", "%.jpg%", "%.png%", "%.jpeg%", "%.mp4%", "%.mp3%"};
        String selections = MediaStore.Files.FileColumns.SIZE + " >= ? and ("
                + MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?" + "or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?" + "or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?" + "or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?" + "or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?" + "or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?" + "or " + MediaStore.Files.FileColumns.DATA + " like ?"
                + "or " + MediaStore.Files.FileColumns.DATA + " like ?)"
                // 排除标题中带媒体后缀的文件
                + " and ( " + MediaStore.Files.FileColumns.TITLE + " not like ?"
                + "and " + MediaStore.Files.FileColumns.TITLE + " not like ?"
                + "and " + MediaStore.Files.FileColumns.TITLE + " not like ?"
                + "and " + MediaStore.Files.FileColumns.TITLE + " not like ?"
                + "and " + MediaStore.Files.FileColumns.TITLE + " not like ? )";
        // Largest documents first, the same order as the media queries, so the earliest throttled
        // emissions hold the biggest files.
        String sortBy = MediaStore.Files.FileColumns.SIZE + " DESC";
        return mContext.getContentResolver()
                .query(
                        MediaStore.Files.getContentUri("external"), projection, selections, selectionArgs, sortBy);
    }

}
