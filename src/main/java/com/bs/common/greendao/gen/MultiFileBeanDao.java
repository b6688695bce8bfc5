package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.filemanager.bean.MultiFileBean;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MULTI_FILE_BEAN". The file path is the key.
 */
public class MultiFileBeanDao extends AbstractDao<MultiFileBean, String> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MULTI_FILE_BEAN";

    /**
     * Properties of entity MultiFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Path is the text key: ordinal 0, bind index 1 and cursor offset 0. The other ordinals
         * step up the same way, so Size at ordinal 1 binds at 2.
         */
        public final static Property Path = new Property(0, String.class, "path", true, "PATH");
        public final static Property Size = new Property(1, long.class, "size", false, "SIZE");
        public final static Property ModifyTime = new Property(2, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * FileBelongTo is the belongTo field in an INTEGER column. It is read back with getInt, so
         * stored values must fit in an int.
         */
        public final static Property FileBelongTo = new Property(4, int.class, "belongTo", false, "BELONG_TO");
        public final static Property UriPath = new Property(5, String.class, "uriPath", false, "URI_PATH");
    }


    public MultiFileBeanDao(DaoConfig config) {
        super(config);
    }

    public MultiFileBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME and URI_PATH are the only nullable columns. PATH is NOT NULL, and the remaining
        // columns are always filled from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"MULTI_FILE_BEAN\" (" +
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: Path
                "\"SIZE\" INTEGER NOT NULL ," + // 1: Size
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 2: ModifyTime
                "\"NAME\" TEXT," + // 3: Name
                "\"BELONG_TO\" INTEGER NOT NULL ," + // 4: FileBelongTo
                "\"URI_PATH\" TEXT);"); // 5: UriPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiFileBean entity) {
        // Clearing makes skipped null fields bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        String path = entity.getPath();
        // A null path leaves parameter 1 unbound, so the insert fails on the NOT NULL key.
        if (path != null) {
            stmt.bindString(1, path);
        }
        // Size and modify time are primitives and always bound, which satisfies their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getSize());
        stmt.bindLong(3, entity.getModifyTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The int is widened to long for binding; getInt returns the same value when read.
        stmt.bindLong(5, entity.getBelongTo());

        String uriPath = entity.getUriPath();
        if (uriPath != null) {
            stmt.bindString(6, uriPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiFileBean entity) {
        stmt.clearBindings();

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
        stmt.bindLong(2, entity.getSize());
        stmt.bindLong(3, entity.getModifyTime());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getBelongTo());

        String uriPath = entity.getUriPath();
        if (uriPath != null) {
            stmt.bindString(6, uriPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MultiFileBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals. Only the nullable text columns are checked
        // with isNull.
        MultiFileBean entity = new MultiFileBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Path
                cursor.getLong(offset + 1), // Size
                cursor.getLong(offset + 2), // ModifyTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
                cursor.getInt(offset + 4), // FileBelongTo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // UriPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MultiFileBean entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSize(cursor.getLong(offset + 1));
        entity.setModifyTime(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBelongTo(cursor.getInt(offset + 4));
        entity.setUriPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(MultiFileBean entity, long rowId) {
        // The key is the PATH text column, not the rowid, so the entity keeps its own key.
        return entity.getPath();
    }

    @Override
    public String getKey(MultiFileBean entity) {
        if (entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MultiFileBean entity) {
        // Expects a non-null entity. A bean without a path counts as having no key.
        return entity.getPath() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
