package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROTECT_PACKAGE_NAME". The package name is the key.
 */
public class ProtectPackageNameDao extends AbstractDao<ProtectPackageName, String> {

    /**
     * Table name used for queries. createTable and dropTable repeat it in their SQL.
     */
    public static final String TABLENAME = "PROTECT_PACKAGE_NAME";

    /**
     * Properties of entity ProtectPackageName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * packageName is the TEXT primary key. Each ordinal matches the column order in
         * createTable and is one less than the bind index.
         */
        public final static Property packageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property appName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property isProtect = new Property(2, boolean.class, "isProtect", false, "IS_PROTECT");
    }


    public ProtectPackageNameDao(DaoConfig config) {
        super(config);
    }

    public ProtectPackageNameDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This table has no _id column. SQLite still keeps its hidden rowid, but nothing maps it.
        db.execSQL("CREATE TABLE " + constraint + "\"PROTECT_PACKAGE_NAME\" (" +
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: packageName
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"IS_PROTECT\" INTEGER NOT NULL );"); // 2: isProtect
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROTECT_PACKAGE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProtectPackageName entity) {
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        // A null package name leaves the key slot NULL. The NOT NULL primary key then makes SQLite
        // reject the insert.
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        // isProtect is stored as 1 or 0. Any nonzero value reads back as true.
        stmt.bindLong(3, entity.getIsProtect() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProtectPackageName entity) {
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
        stmt.bindLong(3, entity.getIsProtect() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from the first column of this entity's slice of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProtectPackageName readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in column order: package name, app name, protect flag.
        ProtectPackageName entity = new ProtectPackageName( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
                cursor.getShort(offset + 2) != 0 // isProtect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProtectPackageName entity, int offset) {
        entity.setPackageName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsProtect(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(ProtectPackageName entity, long rowId) {
        // The key is the PACKAGE_NAME text column, not the rowid, so the entity keeps its own key.
        return entity.getPackageName();
    }

    @Override
    public String getKey(ProtectPackageName entity) {
        if (entity != null) {
            // A null entity gives a null key here.
            return entity.getPackageName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProtectPackageName entity) {
        // A missing package name means the entity has no key, and a null entity throws here.
        return entity.getPackageName() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
