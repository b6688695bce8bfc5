package app.ads;

import android.database.sqlite.SQLiteDatabase;

import com.bs.common.greendao.gen.AlbumFileDao;
import com.bs.common.greendao.gen.BlockHistoryBeanDao;
import com.bs.common.greendao.gen.BlockNumberBeanDao;
import com.bs.common.greendao.gen.BoostedGameItemDao;
import com.bs.common.greendao.gen.MultiFileBeanDao;
import com.bs.common.greendao.gen.PhotoCleanBeanDao;
import com.bs.common.greendao.gen.PhotoTableItemDao;
import com.bs.common.greendao.gen.PotoRecycleTableItemDao;
import com.bs.common.greendao.gen.ProtectPackageNameDao;
import com.bs.common.greendao.gen.UnSafeUrlItemDao;
import com.bs.common.greendao.gen.WifiMsgBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of big_antivirus.db: knows the schema version and every DAO class, creates and
 * drops their tables, and hands out AppDaoSession objects.
 */
public class DatabaseHelper extends AbstractDaoMaster {
    /**
     * Passed to the base class by the constructor as the version of this schema.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Keep this list, dropAllTables and the constructor's registrations in step; a DAO missing
        // from one gets no table or no config.
        WifiMsgBeanDao.createTable(db, ifNotExists);
        ProtectPackageNameDao.createTable(db, ifNotExists);
        UnSafeUrlItemDao.createTable(db, ifNotExists);
        PotoRecycleTableItemDao.createTable(db, ifNotExists);
        PhotoTableItemDao.createTable(db, ifNotExists);
        BlockHistoryBeanDao.createTable(db, ifNotExists);
        BlockNumberBeanDao.createTable(db, ifNotExists);
        AlbumFileDao.createTable(db, ifNotExists);
        PhotoCleanBeanDao.createTable(db, ifNotExists);
        MultiFileBeanDao.createTable(db, ifNotExists);
        BoostedGameItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        WifiMsgBeanDao.dropTable(db, ifExists);
        ProtectPackageNameDao.dropTable(db, ifExists);
        UnSafeUrlItemDao.dropTable(db, ifExists);
        PotoRecycleTableItemDao.dropTable(db, ifExists);
        PhotoTableItemDao.dropTable(db, ifExists);
        BlockHistoryBeanDao.dropTable(db, ifExists);
        BlockNumberBeanDao.dropTable(db, ifExists);
        AlbumFileDao.dropTable(db, ifExists);
        PhotoCleanBeanDao.dropTable(db, ifExists);
        MultiFileBeanDao.dropTable(db, ifExists);
        BoostedGameItemDao.dropTable(db, ifExists);
    }

    public DatabaseHelper(SQLiteDatabase db) {
        // Wraps the platform database so greenDAO can reach it through its own Database interface.
        this(new StandardDatabase(db));
    }

    public DatabaseHelper(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts the DAO's config into daoConfigMap, which every session is built
        // from; an unregistered DAO is absent from sessions.
        registerDaoClass(WifiMsgBeanDao.class);
        registerDaoClass(ProtectPackageNameDao.class);
        registerDaoClass(UnSafeUrlItemDao.class);
        registerDaoClass(PotoRecycleTableItemDao.class);
        registerDaoClass(PhotoTableItemDao.class);
        registerDaoClass(BlockHistoryBeanDao.class);
        registerDaoClass(BlockNumberBeanDao.class);
        registerDaoClass(AlbumFileDao.class);
        registerDaoClass(PhotoCleanBeanDao.class);
        registerDaoClass(MultiFileBeanDao.class);
        registerDaoClass(BoostedGameItemDao.class);
    }

    @Override
    public AppDaoSession newSession() {
        // Session scope: loading the same key twice in one session gives back the same entity
        // object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /**
     * A new session on each call; DatabaseModule calls it once and keeps the result as a singleton.
     */
    public AppDaoSession getDaoSession() {
        return newSession();
    }
}
