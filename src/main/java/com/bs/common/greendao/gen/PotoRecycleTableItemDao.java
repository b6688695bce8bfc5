package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.antivirus.model.bean.cleanphotos.PotoRecycleTableItem;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POTO_RECYCLE_TABLE_ITEM".
 */
public class PotoRecycleTableItemDao extends AbstractDao<PotoRecycleTableItem, Long> {

    /**
     * Table name used for queries. The quoted SQL in createTable and dropTable repeats it, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "POTO_RECYCLE_TABLE_ITEM";

    /**
     * Properties of entity PotoRecycleTableItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its column position. It must match the column order in
         * createTable, the bind index (ordinal + 1) in bindValues and the cursor position (offset
         * + ordinal) in readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mPath = new Property(1, String.class, "mPath", false, "M_PATH");
        public final static Property mBucketName = new Property(2, String.class, "mBucketName", false, "M_BUCKET_NAME");
        public final static Property mMimeType = new Property(3, String.class, "mMimeType", false, "M_MIME_TYPE");
        /**
         * Primitive-typed fields are NOT NULL in the schema and are always bound, so these columns
         * never hold NULL.
         */
        public final static Property mAddDate = new Property(4, long.class, "mAddDate", false, "M_ADD_DATE");
        /**
         * Floats are stored as SQLite REAL. They are bound with bindDouble and read back with
         * getFloat, so each value is widened to double and narrowed back to float.
         */
        public final static Property mLatitude = new Property(5, float.class, "mLatitude", false, "M_LATITUDE");
        public final static Property mLongitude = new Property(6, float.class, "mLongitude", false, "M_LONGITUDE");
        public final static Property mSize = new Property(7, long.class, "mSize", false, "M_SIZE");
        public final static Property mDuration = new Property(8, long.class, "mDuration", false, "M_DURATION");
        public final static Property mThumbPath = new Property(9, String.class, "mThumbPath", false, "M_THUMB_PATH");
        public final static Property mMediaType = new Property(10, int.class, "mMediaType", false, "M_MEDIA_TYPE");
        /**
         * Booleans are stored as INTEGER 1 or 0.
         */
        public final static Property isChecked = new Property(11, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property isDisable = new Property(12, boolean.class, "isDisable", false, "IS_DISABLE");
        public final static Property mDisplayname = new Property(13, String.class, "mDisplayname", false, "M_DISPLAYNAME");
        public final static Property mRecycleTime = new Property(14, long.class, "mRecycleTime", false, "M_RECYCLE_TIME");
    }


    public PotoRecycleTableItemDao(DaoConfig config) {
        super(config);
    }

    public PotoRecycleTableItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is. With false, SQLite rejects the
        // statement if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POTO_RECYCLE_TABLE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_PATH\" TEXT," + // 1: mPath
                "\"M_BUCKET_NAME\" TEXT," + // 2: mBucketName
                "\"M_MIME_TYPE\" TEXT," + // 3: mMimeType
                "\"M_ADD_DATE\" INTEGER NOT NULL ," + // 4: mAddDate
                "\"M_LATITUDE\" REAL NOT NULL ," + // 5: mLatitude
                "\"M_LONGITUDE\" REAL NOT NULL ," + // 6: mLongitude
                "\"M_SIZE\" INTEGER NOT NULL ," + // 7: mSize
                "\"M_DURATION\" INTEGER NOT NULL ," + // 8: mDuration
                "\"M_THUMB_PATH\" TEXT," + // 9: mThumbPath
                "\"M_MEDIA_TYPE\" INTEGER NOT NULL ," + // 10: mMediaType
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 11: isChecked
                "\"IS_DISABLE\" INTEGER NOT NULL ," + // 12: isDisable
                "\"M_DISPLAYNAME\" TEXT," + // 13: mDisplayname
                "\"M_RECYCLE_TIME\" INTEGER NOT NULL );"); // 14: mRecycleTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POTO_RECYCLE_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PotoRecycleTableItem entity) {
        // The statement is reused between entities. Clearing first makes every slot NULL, so a
        // null field is stored as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL. _id is an INTEGER PRIMARY KEY, so SQLite then assigns the
        // next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mPath = entity.getMPath();
        if (mPath != null) {
            stmt.bindString(2, mPath);
        }

        String mBucketName = entity.getMBucketName();
        if (mBucketName != null) {
            stmt.bindString(3, mBucketName);
        }

        String mMimeType = entity.getMMimeType();
        if (mMimeType != null) {
            stmt.bindString(4, mMimeType);
        }
        stmt.bindLong(5, entity.getMAddDate());
        stmt.bindDouble(6, entity.getMLatitude());
        stmt.bindDouble(7, entity.getMLongitude());
        stmt.bindLong(8, entity.getMSize());
        stmt.bindLong(9, entity.getMDuration());

        String mThumbPath = entity.getMThumbPath();
        if (mThumbPath != null) {
            stmt.bindString(10, mThumbPath);
        }
        stmt.bindLong(11, entity.getMMediaType());
        // true is stored as 1 and false as 0. readEntity reads any nonzero value as true.
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsDisable() ? 1L : 0L);

        String mDisplayname = entity.getMDisplayname();
        if (mDisplayname != null) {
            stmt.bindString(14, mDisplayname);
        }
        stmt.bindLong(15, entity.getMRecycleTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PotoRecycleTableItem entity) {
        // Same bindings for the platform statement type. Both overloads must keep the same indexes
        // and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mPath = entity.getMPath();
        if (mPath != null) {
            stmt.bindString(2, mPath);
        }

        String mBucketName = entity.getMBucketName();
        if (mBucketName != null) {
            stmt.bindString(3, mBucketName);
        }

        String mMimeType = entity.getMMimeType();
        if (mMimeType != null) {
            stmt.bindString(4, mMimeType);
        }
        stmt.bindLong(5, entity.getMAddDate());
        stmt.bindDouble(6, entity.getMLatitude());
        stmt.bindDouble(7, entity.getMLongitude());
        stmt.bindLong(8, entity.getMSize());
        stmt.bindLong(9, entity.getMDuration());

        String mThumbPath = entity.getMThumbPath();
        if (mThumbPath != null) {
            stmt.bindString(10, mThumbPath);
        }
        stmt.bindLong(11, entity.getMMediaType());
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsDisable() ? 1L : 0L);

        String mDisplayname = entity.getMDisplayname();
        if (mDisplayname != null) {
            stmt.bindString(14, mDisplayname);
        }
        stmt.bindLong(15, entity.getMRecycleTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so _id is at offset + 0.
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PotoRecycleTableItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // Nullable columns are checked with isNull, while NOT NULL columns are read directly.
        PotoRecycleTableItem entity = new PotoRecycleTableItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mBucketName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mMimeType
                cursor.getLong(offset + 4), // mAddDate
                cursor.getFloat(offset + 5), // mLatitude
                cursor.getFloat(offset + 6), // mLongitude
                cursor.getLong(offset + 7), // mSize
                cursor.getLong(offset + 8), // mDuration
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mThumbPath
                cursor.getInt(offset + 10), // mMediaType
                cursor.getShort(offset + 11) != 0, // isChecked
                cursor.getShort(offset + 12) != 0, // isDisable
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mDisplayname
                cursor.getLong(offset + 14) // mRecycleTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PotoRecycleTableItem entity, int offset) {
        // Refills an existing entity in place from the same columns that the constructor variant
        // reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMBucketName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMMimeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMAddDate(cursor.getLong(offset + 4));
        entity.setMLatitude(cursor.getFloat(offset + 5));
        entity.setMLongitude(cursor.getFloat(offset + 6));
        entity.setMSize(cursor.getLong(offset + 7));
        entity.setMDuration(cursor.getLong(offset + 8));
        entity.setMThumbPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMMediaType(cursor.getInt(offset + 10));
        entity.setIsChecked(cursor.getShort(offset + 11) != 0);
        entity.setIsDisable(cursor.getShort(offset + 12) != 0);
        entity.setMDisplayname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMRecycleTime(cursor.getLong(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(PotoRecycleTableItem entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, because _id is the rowid. Later
        // updates and deletes by key then find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PotoRecycleTableItem entity) {
        // A null entity gives a null key here.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PotoRecycleTableItem entity) {
        // Unlike getKey, a null entity throws a NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
