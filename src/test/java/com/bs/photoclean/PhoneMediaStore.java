package com.bs.photoclean;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.Robolectric;

/**
 * Plays the phone's media store ("media" authority) for tests: one table of files that the Files,
 * Images, Audio and Video URIs view by media type, queried with the caller's own selection and
 * order; one row per path. Rows are added as a media scanner would add them for files placed on
 * storage.
 */
public class PhoneMediaStore extends ContentProvider {

    /**
     * _data is unique, so with CONFLICT_REPLACE a second scan or insert of the same path replaces
     * its row, with a new _id, instead of adding one; count() is therefore 0 or 1.
     */
    private static final String COLUMNS = "_id integer primary key autoincrement, _data text unique, title text,"
            + " _display_name text, _size integer, date_modified integer, date_added integer, datetaken integer,"
            + " mime_type text, bucket_display_name text, description text, latitude real, longitude real,"
            + " duration integer, album_id integer, media_type integer";

    private SQLiteDatabase db;

    /** Registers the store for the "media" authority and returns it. */
    public static PhoneMediaStore install() {
        return Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a row for a file on storage, as the media scanner would. */
    public void scan(File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // Title is the name without its last extension: "IMG_a.png" gives "IMG_a", and "a.b.png"
        // gives "a.b".
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("_display_name", file.getName());
        values.put("_size", file.length());
        // date_modified and date_added are in seconds, datetaken in milliseconds, as the media
        // store keeps them.
        values.put("date_modified", file.lastModified() / 1000);
        values.put("date_added", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("mime_type", mimeType);
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("media_type", mediaType(mimeType));
        if (mimeType.startsWith("audio/") || mimeType.startsWith("video/")) {
            // Audio and video rows all get a fixed one-minute duration of 60000 ms.
            values.put("duration", 60000);
        }
        db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int count(String path) {
        Cursor c = db.rawQuery("select count(*) from files where _data = ?", new String[]{path});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static int mediaType(String mimeType) {
        if (mimeType == null) {
            return 0;
        }
        if (mimeType.startsWith("image/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        if (mimeType.startsWith("audio/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        if (mimeType.startsWith("video/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        return 0;
    }

    /** The media type a URI shows, -1 for all files, null for tables this store does not keep. */
    private static Integer typeOf(Uri uri) {
        String path = uri.getPath();
        // Matched by substring, so both "/file" and "/files" paths mean all files; the typed
        // tables are checked first.
        if (path.contains("/images/media")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        if (path.contains("/audio/media")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        if (path.contains("/video/media")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        if (path.contains("/file")) {
            return -1;
        }
        return null;
    }

    private static String where(Integer type, String selection) {
        // -1 (all files) adds no filter. The caller's selection is parenthesised so an "or" in it
        // cannot escape the type: image type 1 with "a or b" gives "media_type = 1 and (a or b)".
        String byType = type == -1 ? null : "media_type = " + type;
        if (byType == null) {
            return selection;
        }
        return selection == null || selection.trim().isEmpty() ? byType : byType + " and (" + selection + ")";
    }

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database, so each installed store starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table files (" + COLUMNS + ")");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Integer type = typeOf(uri);
        if (type == null) {
            // Tables this store does not keep answer with an empty cursor of the asked columns, or
            // just _id, rather than an error.
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }
        return db.query("files", projection, where(type, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Integer type = typeOf(uri);
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("media_type")) {
            // A typed URI sets the type; on the files URI it comes from the mime type, 0 when it
            // is not image, audio or video.
            row.put("media_type", type != null && type != -1 ? type : mediaType(row.getAsString("mime_type")));
        }
        long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        // The returned URI is the caller's URI with the new row id appended.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Integer type = typeOf(uri);
        // Tables this store does not keep are left alone and report 0 rows.
        return type == null ? 0 : db.delete("files", where(type, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Integer type = typeOf(uri);
        return type == null ? 0 : db.update("files", values, where(type, selection), selectionArgs);
    }
}
