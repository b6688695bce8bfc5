package com.bs.common.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bs.callblock.bean.BlockNumberBean;

import app.ads.AppDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOCK_NUMBER_BEAN".
 */
public class BlockNumberBeanDao extends AbstractDao<BlockNumberBean, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which use literals.
     */
    public static final String TABLENAME = "BLOCK_NUMBER_BEAN";

    /**
     * Properties of entity BlockNumberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The constants keep the names BlockNumberRepository queries by; each maps to the bean field
         * named in its Property: the number with plus, the digits-only number, the formatted number,
         * the time of the last change and the list flag (white or black list).
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property phoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        /**
         * Constant names differ from the bean fields. fullWithPlusPhoneNumber is the
         * NORMALIZED_NUMBER column and is read into normalizedNumber. Queries go by the column
         * name, so renaming the constant leaves the stored data unchanged.
         */
        public final static Property fullWithPlusPhoneNumber = new Property(2, String.class, "normalizedNumber", false, "NORMALIZED_NUMBER");
        /**
         * fullPhoneNumber is the DIGITS_NUMBER column (digitsNumber). On the next line,
         * unFormatPhoneNumber is FORMATTED_NUMBER (formattedNumber).
         */
        public final static Property fullPhoneNumber = new Property(3, String.class, "digitsNumber", false, "DIGITS_NUMBER");
        public final static Property unFormatPhoneNumber = new Property(4, String.class, "formattedNumber", false, "FORMATTED_NUMBER");
        public final static Property countryCode = new Property(5, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property name = new Property(6, String.class, "name", false, "NAME");
        /**
         * modifyTime is the BLOCK_TIME column, written from getBlockTime() and read back with
         * setBlockTime().
         */
        public final static Property modifyTime = new Property(7, long.class, "blockTime", false, "BLOCK_TIME");
        /**
         * isWhiteNumber is the BLOCKED column: it holds 1 when isBlocked() is true and 0 when it
         * is false.
         */
        public final static Property isWhiteNumber = new Property(8, boolean.class, "blocked", false, "BLOCKED");
    }


    public BlockNumberBeanDao(DaoConfig config) {
        super(config);
    }

    public BlockNumberBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes bind indexes 1 to 9 and cursor offsets 0 to 8. Only BLOCK_TIME
        // and BLOCKED are NOT NULL, so every text field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOCK_NUMBER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PHONE_NUMBER\" TEXT," + // 1: phoneNumber
                "\"NORMALIZED_NUMBER\" TEXT," + // 2: fullWithPlusPhoneNumber
                "\"DIGITS_NUMBER\" TEXT," + // 3: fullPhoneNumber
                "\"FORMATTED_NUMBER\" TEXT," + // 4: unFormatPhoneNumber
                "\"COUNTRY_CODE\" TEXT," + // 5: countryCode
                "\"NAME\" TEXT," + // 6: name
                "\"BLOCK_TIME\" INTEGER NOT NULL ," + // 7: modifyTime
                "\"BLOCKED\" INTEGER NOT NULL );"); // 8: isWhiteNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOCK_NUMBER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlockNumberBean entity) {
        // Clearing first makes each null text field skipped below bind as NULL rather than the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }

        String normalizedNumber = entity.getNormalizedNumber();
        if (normalizedNumber != null) {
            stmt.bindString(3, normalizedNumber);
        }

        String digitsNumber = entity.getDigitsNumber();
        if (digitsNumber != null) {
            stmt.bindString(4, digitsNumber);
        }

        String formattedNumber = entity.getFormattedNumber();
        if (formattedNumber != null) {
            stmt.bindString(5, formattedNumber);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(6, countryCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // Both primitives are bound unconditionally, which keeps the two NOT NULL columns filled.
        stmt.bindLong(8, entity.getBlockTime());
        // The boolean is stored as INTEGER: true binds 1, false binds 0.
        stmt.bindLong(9, entity.isBlocked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlockNumberBean entity) {
        // This overload must bind the same indexes as the DatabaseStatement one above; a change to
        // one needs the same change to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }

        String normalizedNumber = entity.getNormalizedNumber();
        if (normalizedNumber != null) {
            stmt.bindString(3, normalizedNumber);
        }

        String digitsNumber = entity.getDigitsNumber();
        if (digitsNumber != null) {
            stmt.bindString(4, digitsNumber);
        }

        String formattedNumber = entity.getFormattedNumber();
        if (formattedNumber != null) {
            stmt.bindString(5, formattedNumber);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(6, countryCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getBlockTime());
        stmt.bindLong(9, entity.isBlocked() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlockNumberBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals. The flag reads as true for any nonzero value,
        // so a stored 2 also becomes true.
        BlockNumberBean entity = new BlockNumberBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phoneNumber
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fullWithPlusPhoneNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullPhoneNumber
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unFormatPhoneNumber
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // countryCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.getLong(offset + 7), // modifyTime
                cursor.getShort(offset + 8) != 0 // isWhiteNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlockNumberBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNormalizedNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDigitsNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormattedNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountryCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBlockTime(cursor.getLong(offset + 7));
        entity.setBlocked(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BlockNumberBean entity, long rowId) {
        // The new rowid becomes the entity's id, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlockNumberBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlockNumberBean entity) {
        // Expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
