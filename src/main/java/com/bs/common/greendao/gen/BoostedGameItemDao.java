package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.ads.AppInfo;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOSTED_GAME_ITEM", the games chosen for game boost. The package name is the
 * key.
 */
public class BoostedGameItemDao extends AbstractDao<AppInfo, String> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOSTED_GAME_ITEM";

    /**
     * Properties of entity AppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * packageName is the primary key, so the key type is String and no rowid is written back
         * to the entity.
         */
        public final static Property packageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property appName = new Property(1, String.class, "appName", false, "APP_NAME");
    }


    public BoostedGameItemDao(DaoConfig config) {
        super(config);
    }

    public BoostedGameItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An entity with a null package name leaves parameter 1 unbound, so the insert fails on
        // NOT NULL. A plain insert of a package name already present fails on the key instead of
        // adding a second row.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOSTED_GAME_ITEM\" (" +
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: packageName
                "\"APP_NAME\" TEXT);"); // 1: appName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOSTED_GAME_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfo entity) {
        // Clearing makes a skipped null app name bind as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfo entity) {
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so this returns the package name itself; it is null only when the
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
        AppInfo entity = new AppInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // appName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        entity.setPackageName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(AppInfo entity, long rowId) {
        // The key is the PACKAGE_NAME text column, not the rowid, so the entity keeps its own key.
        return entity.getPackageName();
    }

    @Override
    public String getKey(AppInfo entity) {
        if (entity != null) {
            return entity.getPackageName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInfo entity) {
        // Expects a non-null entity. An AppInfo without a package name counts as having no key.
        return entity.getPackageName() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
