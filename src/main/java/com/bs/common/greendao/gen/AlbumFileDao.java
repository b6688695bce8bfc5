/*
 * Maps AlbumFile entities to rows of the ALBUM_FILE SQLite table for greenDAO. The Properties
 * ordinals, the column order in createTable, the bind positions in bindValues and the cursor
 * offsets in readEntity all follow the same fifteen-column order. A column at ordinal n is bound
 * at position n + 1 and read at offset + n. The AbstractDao base calls bindValues to write an
 * entity, readKey and readEntity to load one, and updateKeyAfterInsert after an insert to copy the
 * generated row id back into the entity.
 */
package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.photoclean.entry.AlbumFile;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALBUM_FILE".
 */
public class AlbumFileDao extends AbstractDao<AlbumFile, Long> {

    /**
     * createTable and dropTable quote the same name directly, so they must change together with
     * this constant.
     */
    public static final String TABLENAME = "ALBUM_FILE";

    /**
     * Properties of entity AlbumFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name. Only key is the primary key, and it maps to the _id column.
         */
        public final static Property key = new Property(0, Long.class, "ID", true, "_id");
        public final static Property filePath = new Property(1, String.class, "path", false, "PATH");
        public final static Property bucketName = new Property(2, String.class, "mBucketName", false, "M_BUCKET_NAME");
        public final static Property mimeType = new Property(3, String.class, "mMimeType", false, "M_MIME_TYPE");
        /**
         * Properties with primitive types here (long, float, int, boolean) match NOT NULL columns
         * in createTable, while String and Long columns may hold NULL.
         */
        public final static Property addDate = new Property(4, long.class, "mAddDate", false, "M_ADD_DATE");
        public final static Property latitude = new Property(5, float.class, "mLatitude", false, "M_LATITUDE");
        public final static Property longitude = new Property(6, float.class, "mLongitude", false, "M_LONGITUDE");
        public final static Property fileSize = new Property(7, long.class, "size", false, "SIZE");
        public final static Property duration = new Property(8, long.class, "mDuration", false, "M_DURATION");
        public final static Property thumbPath = new Property(9, String.class, "mThumbPath", false, "M_THUMB_PATH");
        public final static Property mediaType = new Property(10, int.class, "mMediaType", false, "M_MEDIA_TYPE");
        public final static Property checked = new Property(11, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property disabled = new Property(12, boolean.class, "isDisable", false, "IS_DISABLE");
        public final static Property displayName = new Property(13, String.class, "mDisplayname", false, "M_DISPLAYNAME");
        public final static Property recycleTime = new Property(14, long.class, "mRecycleTime", false, "M_RECYCLE_TIME");
    }


    public AlbumFileDao(DaoConfig config) {
        super(config);
    }

    public AlbumFileDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id. Inserting with a
        // null key therefore gets a new id, which updateKeyAfterInsert then stores in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: key
                "\"PATH\" TEXT," + // 1: path
                "\"M_BUCKET_NAME\" TEXT," + // 2: bucketName
                "\"M_MIME_TYPE\" TEXT," + // 3: mimeType
                "\"M_ADD_DATE\" INTEGER NOT NULL ," + // 4: addDate
                "\"M_LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"M_LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"SIZE\" INTEGER NOT NULL ," + // 7: fileSize
                "\"M_DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"M_THUMB_PATH\" TEXT," + // 9: thumbPath
                "\"M_MEDIA_TYPE\" INTEGER NOT NULL ," + // 10: mediaType
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 11: checked
                "\"IS_DISABLE\" INTEGER NOT NULL ," + // 12: disabled
                "\"M_DISPLAYNAME\" TEXT," + // 13: displayName
                "\"M_RECYCLE_TIME\" INTEGER NOT NULL );"); // 14: recycleTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumFile entity) {
        // Clearing first matters because nullable columns are bound only when non-null. Without
        // it, a statement reused for the next entity would keep the previous entity's value
        // wherever this one has null.
        stmt.clearBindings();

        // A null id leaves position 1 unbound, so SQLite assigns the row id on insert.
        Long key = entity.getMId();
        if (key != null) {
            stmt.bindLong(1, key);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String bucketName = entity.getMBucketName();
        if (bucketName != null) {
            stmt.bindString(3, bucketName);
        }

        String mimeType = entity.getMMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
        // The NOT NULL columns from createTable are always bound.
        stmt.bindLong(5, entity.getMAddDate());
        // Latitude and longitude are bound as double but read back with getFloat, so they
        // round-trip at float precision.
        stmt.bindDouble(6, entity.getMLatitude());
        stmt.bindDouble(7, entity.getMLongitude());
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getMDuration());

        String thumbPath = entity.getMThumbPath();
        if (thumbPath != null) {
            stmt.bindString(10, thumbPath);
        }
        stmt.bindLong(11, entity.getMMediaType());
        // Booleans are stored as 1 or 0, and readEntity turns them back with getShort(...) != 0,
        // so true goes in as 1 and comes back true.
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsDisable() ? 1L : 0L);

        String displayName = entity.getMDisplayname();
        if (displayName != null) {
            stmt.bindString(14, displayName);
        }
        stmt.bindLong(15, entity.getMRecycleTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumFile entity) {
        stmt.clearBindings();

        Long key = entity.getMId();
        if (key != null) {
            stmt.bindLong(1, key);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String bucketName = entity.getMBucketName();
        if (bucketName != null) {
            stmt.bindString(3, bucketName);
        }

        String mimeType = entity.getMMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
        stmt.bindLong(5, entity.getMAddDate());
        stmt.bindDouble(6, entity.getMLatitude());
        stmt.bindDouble(7, entity.getMLongitude());
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getMDuration());

        String thumbPath = entity.getMThumbPath();
        if (thumbPath != null) {
            stmt.bindString(10, thumbPath);
        }
        stmt.bindLong(11, entity.getMMediaType());
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsDisable() ? 1L : 0L);

        String displayName = entity.getMDisplayname();
        if (displayName != null) {
            stmt.bindString(14, displayName);
        }
        stmt.bindLong(15, entity.getMRecycleTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row. The isNull check makes a
        // NULL _id give null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @noinspection DuplicatedCode
     */
    @Override
    public AlbumFile readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that a NULL becomes null, and NOT NULL
        // columns are read directly. At offset 0, for example, bucketName comes from column 2 and
        // checked from column 11.
        AlbumFile entity = new AlbumFile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bucketName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mimeType
                cursor.getLong(offset + 4), // addDate
                cursor.getFloat(offset + 5), // latitude
                cursor.getFloat(offset + 6), // longitude
                cursor.getLong(offset + 7), // fileSize
                cursor.getLong(offset + 8), // duration
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // thumbPath
                cursor.getInt(offset + 10), // mediaType
                cursor.getShort(offset + 11) != 0, // checked
                cursor.getShort(offset + 12) != 0, // disabled
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // displayName
                cursor.getLong(offset + 14) // recycleTime
        );
        return entity;
    }

    /**
     * Fills an existing entity from the cursor in the same column order as the constructor form
     * above; the two must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, AlbumFile entity, int offset) {
        entity.setMId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMBucketName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMMimeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMAddDate(cursor.getLong(offset + 4));
        entity.setMLatitude(cursor.getFloat(offset + 5));
        entity.setMLongitude(cursor.getFloat(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setMDuration(cursor.getLong(offset + 8));
        entity.setMThumbPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMMediaType(cursor.getInt(offset + 10));
        entity.setIsChecked(cursor.getShort(offset + 11) != 0);
        entity.setIsDisable(cursor.getShort(offset + 12) != 0);
        entity.setMDisplayname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMRecycleTime(cursor.getLong(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumFile entity, long rowId) {
        // Stores the row id SQLite assigned so the entity holds its key right after insert, and
        // returns the same value as the key.
        entity.setMId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumFile entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getMId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumFile entity) {
        // Unlike getKey, this reads the id with no null check, so the entity must be non-null.
        return entity.getMId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
