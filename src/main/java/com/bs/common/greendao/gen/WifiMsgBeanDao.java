package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.ads.WifiMsgBean;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIFI_MSG_BEAN". The BSSID is the key, so a wifi seen again replaces its row.
 */
public class WifiMsgBeanDao extends AbstractDao<WifiMsgBean, String> {

    /**
     * Table name used for queries. createTable and dropTable repeat it in their SQL.
     */
    public static final String TABLENAME = "WIFI_MSG_BEAN";

    /**
     * Properties of entity WifiMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bssid is the TEXT primary key. ssid may be null, and timestamp is NOT NULL.
         */
        public final static Property bssid = new Property(0, String.class, "bssid", true, "BSSID");
        public final static Property ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }


    public WifiMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public WifiMsgBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no _id column. The row is found by BSSID, not by rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_MSG_BEAN\" (" +
                "\"BSSID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bssid
                "\"SSID\" TEXT," + // 1: ssid
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 2: timestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiMsgBean entity) {
        // Clearing first makes every slot NULL, so a null ssid does not keep the previous entity's
        // value.
        stmt.clearBindings();

        String bssid = entity.getBssid();
        // A null BSSID leaves the key slot NULL, and the NOT NULL primary key makes SQLite reject
        // the insert.
        if (bssid != null) {
            stmt.bindString(1, bssid);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        // timestamp is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiMsgBean entity) {
        stmt.clearBindings();

        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(1, bssid);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from the first column of this entity's slice of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WifiMsgBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in column order: BSSID, SSID, timestamp.
        WifiMsgBean entity = new WifiMsgBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bssid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
                cursor.getLong(offset + 2) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WifiMsgBean entity, int offset) {
        entity.setBssid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(WifiMsgBean entity, long rowId) {
        // The key is the BSSID text column, not the rowid, so the entity keeps its own key.
        return entity.getBssid();
    }

    @Override
    public String getKey(WifiMsgBean entity) {
        if (entity != null) {
            // A null entity gives a null key here.
            return entity.getBssid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WifiMsgBean entity) {
        // A null BSSID means there is no key, and a null entity throws here.
        return entity.getBssid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
