package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UN_SAFE_URL_ITEM".
 */
public class UnSafeUrlItemDao extends AbstractDao<UnSafeUrlItem, Long> {

    /**
     * Table name used for queries. createTable and dropTable repeat it in their SQL.
     */
    public static final String TABLENAME = "UN_SAFE_URL_ITEM";

    /**
     * Properties of entity UnSafeUrlItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * time is the dataTime column: when the match was found.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * url and host are nullable TEXT columns. The two flags and DATA_TIME are NOT NULL.
         */
        public final static Property url = new Property(1, String.class, "url", false, "URL");
        public final static Property host = new Property(2, String.class, "host", false, "HOST");
        public final static Property isIgnore = new Property(3, boolean.class, "isIgnore", false, "IS_IGNORE");
        public final static Property isShowedNotify = new Property(4, boolean.class, "isShowedNotify", false, "IS_SHOWED_NOTIFY");
        /**
         * Ordinal 5 means bind index 6 and cursor position offset + 5.
         */
        public final static Property time = new Property(5, long.class, "dataTime", false, "DATA_TIME");
    }


    public UnSafeUrlItemDao(DaoConfig config) {
        super(config);
    }

    public UnSafeUrlItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so it is the rowid and is filled in on insert when left
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UN_SAFE_URL_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"HOST\" TEXT," + // 2: host
                "\"IS_IGNORE\" INTEGER NOT NULL ," + // 3: isIgnore
                "\"IS_SHOWED_NOTIFY\" INTEGER NOT NULL ," + // 4: isShowedNotify
                "\"DATA_TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_SAFE_URL_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnSafeUrlItem entity) {
        // Clearing first makes every slot NULL, so a null url or host does not keep the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id lets SQLite pick the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
        // IS_IGNORE and IS_SHOWED_NOTIFY are stored as 1 or 0.
        stmt.bindLong(4, entity.getIsIgnore() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsShowedNotify() ? 1L : 0L);
        // The entity's dataTime fills the DATA_TIME column, which is exposed as Properties.time.
        stmt.bindLong(6, entity.getDataTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnSafeUrlItem entity) {
        // Must match the DatabaseStatement overload index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
        stmt.bindLong(4, entity.getIsIgnore() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsShowedNotify() ? 1L : 0L);
        stmt.bindLong(6, entity.getDataTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UnSafeUrlItem readEntity(Cursor cursor, int offset) {
        // The last constructor argument is the DATA_TIME column, which the entity calls dataTime.
        UnSafeUrlItem entity = new UnSafeUrlItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
                cursor.getShort(offset + 3) != 0, // isIgnore
                cursor.getShort(offset + 4) != 0, // isShowedNotify
                cursor.getLong(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UnSafeUrlItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsIgnore(cursor.getShort(offset + 3) != 0);
        entity.setIsShowedNotify(cursor.getShort(offset + 4) != 0);
        entity.setDataTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UnSafeUrlItem entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id, so later updates and deletes by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UnSafeUrlItem entity) {
        // A null entity gives a null key here.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnSafeUrlItem entity) {
        // A null entity throws here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
