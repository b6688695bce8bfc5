package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.callblock.bean.BlockHistoryBean;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOCK_HISTORY_BEAN".
 */
public class BlockHistoryBeanDao extends AbstractDao<BlockHistoryBean, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, because those build
     * their SQL from literals, not from this constant.
     */
    public static final String TABLENAME = "BLOCK_HISTORY_BEAN";

    /**
     * Properties of entity BlockHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It is the cursor offset in
         * readEntity, and one more than that is the bind index in bindValues, because SQLite
         * parameters start at 1. Reordering means changing all three places.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property blockTime = new Property(1, long.class, "blockTime", false, "BLOCK_TIME");
        public final static Property phoneNumber = new Property(2, String.class, "phoneNumber", false, "PHONE_NUMBER");
    }


    public BlockHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public BlockHistoryBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the SQLite rowid itself. A row inserted with a NULL id
        // gets one assigned, usually one more than the largest present: with ids 1 to 41, the next
        // is 42.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOCK_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BLOCK_TIME\" INTEGER NOT NULL ," + // 1: blockTime
                "\"PHONE_NUMBER\" TEXT);"); // 2: phoneNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOCK_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlockHistoryBean entity) {
        // The statement can be used again for another entity. Clearing makes every skipped null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unset id stays unbound, so SQLite picks the rowid and updateKeyAfterInsert stores it
        // back on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // BLOCK_TIME is NOT NULL, so the primitive is always bound, and readEntity uses getLong
        // without a null check.
        stmt.bindLong(2, entity.getBlockTime());

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlockHistoryBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBlockTime());

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(3, phoneNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlockHistoryBean readEntity(Cursor cursor, int offset) {
        BlockHistoryBean entity = new BlockHistoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // blockTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // phoneNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlockHistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBlockTime(cursor.getLong(offset + 1));
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BlockHistoryBean entity, long rowId) {
        // The new rowid becomes the entity's id, so later updates and deletes of this entity find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlockHistoryBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlockHistoryBean entity) {
        // Expects a non-null entity; only getKey accepts null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
