package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.photoclean.entry.PhotoCleanBean;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_CLEAN_BEAN". The file path is the key; isBestClear and type are not stored.
 */
public class PhotoCleanBeanDao extends AbstractDao<PhotoCleanBean, String> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PHOTO_CLEAN_BEAN";

    /**
     * Properties of entity PhotoCleanBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * path is the text key, so rows are found by file path and no rowid is written back.
         */
        public final static Property path = new Property(0, String.class, "path", true, "PATH");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property size = new Property(2, long.class, "size", false, "SIZE");
        public final static Property date = new Property(3, long.class, "date", false, "DATE");
        /**
         * fuzzy is a double in a REAL column. SQLite REAL is an 8-byte IEEE double, so the value
         * round-trips exactly.
         */
        public final static Property fuzzy = new Property(4, double.class, "fuzzy", false, "FUZZY");
        /**
         * sourceHashCode and parentHashCode are plain text columns that allow NULL, and readEntity
         * keeps them null.
         */
        public final static Property sourceHashCode = new Property(5, String.class, "sourceHashCode", false, "SOURCE_HASH_CODE");
        /**
         * avgPixel is an int in an INTEGER column, read back with getInt.
         */
        public final static Property avgPixel = new Property(6, int.class, "avgPixel", false, "AVG_PIXEL");
        public final static Property parentHashCode = new Property(7, String.class, "parentHashCode", false, "PARENT_HASH_CODE");
    }


    public PhotoCleanBeanDao(DaoConfig config) {
        super(config);
    }

    public PhotoCleanBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes bind indexes 1 to 8 and cursor offsets 0 to 7. SIZE, DATE, FUZZY
        // and AVG_PIXEL are NOT NULL and always bound from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_CLEAN_BEAN\" (" +
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: path
                "\"NAME\" TEXT," + // 1: name
                "\"SIZE\" INTEGER NOT NULL ," + // 2: size
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"FUZZY\" REAL NOT NULL ," + // 4: fuzzy
                "\"SOURCE_HASH_CODE\" TEXT," + // 5: sourceHashCode
                "\"AVG_PIXEL\" INTEGER NOT NULL ," + // 6: avgPixel
                "\"PARENT_HASH_CODE\" TEXT);"); // 7: parentHashCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_CLEAN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoCleanBean entity) {
        // Clearing makes skipped null text fields bind as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        String path = entity.getPath();
        // A null path leaves the key unbound, so the insert fails on PRIMARY KEY NOT NULL.
        if (path != null) {
            stmt.bindString(1, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDate());
        // bindDouble keeps full precision: 0.8125 is stored and read back as 0.8125.
        stmt.bindDouble(5, entity.getFuzzy());

        String sourceHashCode = entity.getSourceHashCode();
        if (sourceHashCode != null) {
            stmt.bindString(6, sourceHashCode);
        }
        // The int is widened to long for binding; getInt in readEntity returns the same value.
        stmt.bindLong(7, entity.getAvgPixel());

        String parentHashCode = entity.getParentHashCode();
        if (parentHashCode != null) {
            stmt.bindString(8, parentHashCode);
        }
    }

    /**
     * This overload must bind the same indexes as the DatabaseStatement one above; a change to one
     * needs the same change to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoCleanBean entity) {
        stmt.clearBindings();

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getFuzzy());

        String sourceHashCode = entity.getSourceHashCode();
        if (sourceHashCode != null) {
            stmt.bindString(6, sourceHashCode);
        }
        stmt.bindLong(7, entity.getAvgPixel());

        String parentHashCode = entity.getParentHashCode();
        if (parentHashCode != null) {
            stmt.bindString(8, parentHashCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PhotoCleanBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals. The primitive columns are read without isNull
        // because they are NOT NULL.
        PhotoCleanBean entity = new PhotoCleanBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getLong(offset + 2), // size
                cursor.getLong(offset + 3), // date
                cursor.getDouble(offset + 4), // fuzzy
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceHashCode
                cursor.getInt(offset + 6), // avgPixel
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // parentHashCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotoCleanBean entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.getLong(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setFuzzy(cursor.getDouble(offset + 4));
        entity.setSourceHashCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvgPixel(cursor.getInt(offset + 6));
        entity.setParentHashCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(PhotoCleanBean entity, long rowId) {
        // The key is the PATH text column, not the rowid, so the entity keeps its own key.
        return entity.getPath();
    }

    @Override
    public String getKey(PhotoCleanBean entity) {
        if (entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoCleanBean entity) {
        // Expects a non-null entity. A bean without a path counts as having no key.
        return entity.getPath() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
