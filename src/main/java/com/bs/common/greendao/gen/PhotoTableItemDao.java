package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.antivirus.model.bean.cleanphotos.PhotoTableItem;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTO_TABLE_ITEM".
 */
public class PhotoTableItemDao extends AbstractDao<PhotoTableItem, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PHOTO_TABLE_ITEM";

    /**
     * Properties of entity PhotoTableItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the rowid key. It is null until the first insert, after which updateKeyAfterInsert
         * sets it.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        /**
         * isCompressed is a String in a TEXT column, not a boolean. A query on it must compare
         * with the same text that was stored.
         */
        public final static Property isCompressed = new Property(2, String.class, "isCompressed", false, "IS_COMPRESSED");
        /**
         * digst is a boxed Long in a nullable INTEGER column. Unlike dateTaken and size, it can be
         * null and is read with an isNull check.
         */
        public final static Property digst = new Property(3, Long.class, "digst", false, "DIGST");
        public final static Property dateTaken = new Property(4, long.class, "dateTaken", false, "DATE_TAKEN");
        /**
         * blurryValue is a double in a REAL column, so it round-trips exactly.
         */
        public final static Property blurryValue = new Property(5, double.class, "blurryValue", false, "BLURRY_VALUE");
        public final static Property size = new Property(6, long.class, "size", false, "SIZE");
        /**
         * path is an ordinary nullable column here, not the key, and has no UNIQUE constraint, so
         * several rows may share one path.
         */
        public final static Property path = new Property(7, String.class, "path", false, "PATH");
    }


    public PhotoTableItemDao(DaoConfig config) {
        super(config);
    }

    public PhotoTableItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the rowid. A NULL id on insert gets the next free value,
        // usually the largest plus one.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_TABLE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_COMPRESSED\" TEXT," + // 2: isCompressed
                "\"DIGST\" INTEGER," + // 3: digst
                "\"DATE_TAKEN\" INTEGER NOT NULL ," + // 4: dateTaken
                "\"BLURRY_VALUE\" REAL NOT NULL ," + // 5: blurryValue
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"PATH\" TEXT);"); // 7: path
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoTableItem entity) {
        // Clearing makes skipped null fields bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String isCompressed = entity.getIsCompressed();
        if (isCompressed != null) {
            stmt.bindString(3, isCompressed);
        }

        Long digst = entity.getDigst();
        // A null digst stays unbound, is stored as NULL and reads back as null, not 0.
        if (digst != null) {
            stmt.bindLong(4, digst);
        }
        stmt.bindLong(5, entity.getDateTaken());
        stmt.bindDouble(6, entity.getBlurryValue());
        stmt.bindLong(7, entity.getSize());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoTableItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String isCompressed = entity.getIsCompressed();
        if (isCompressed != null) {
            stmt.bindString(3, isCompressed);
        }

        Long digst = entity.getDigst();
        if (digst != null) {
            stmt.bindLong(4, digst);
        }
        stmt.bindLong(5, entity.getDateTaken());
        stmt.bindDouble(6, entity.getBlurryValue());
        stmt.bindLong(7, entity.getSize());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhotoTableItem readEntity(Cursor cursor, int offset) {
        PhotoTableItem entity = new PhotoTableItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isCompressed
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // digst
                cursor.getLong(offset + 4), // dateTaken
                cursor.getDouble(offset + 5), // blurryValue
                cursor.getLong(offset + 6), // size
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotoTableItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsCompressed(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The isNull check keeps a stored NULL apart from a stored 0.
        entity.setDigst(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDateTaken(cursor.getLong(offset + 4));
        entity.setBlurryValue(cursor.getDouble(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhotoTableItem entity, long rowId) {
        // The new rowid becomes the entity's id, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhotoTableItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoTableItem entity) {
        // Expects a non-null entity. An item with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
