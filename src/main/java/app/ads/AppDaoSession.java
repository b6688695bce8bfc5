/*
 * A greenDAO session that builds one DAO per entity table from a map of DaoConfig templates. The
 * constructor first clones each template and gives the clone an identity scope of the requested
 * type. It then wraps each clone in its DAO bound to this session. Finally it registers each DAO
 * under an entity class, so the session's generic entity calls can find it. All configs and DAOs
 * are final and set once, and each session works on its own cloned configs.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;
import com.bs.antivirus.model.bean.cleanphotos.PhotoTableItem;
import com.bs.antivirus.model.bean.cleanphotos.PotoRecycleTableItem;
import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.callblock.bean.BlockNumberBean;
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
import com.bs.filemanager.bean.MultiFileBean;
import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.PhotoCleanBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    /**
     * Per-session config clones, one per table; each carries the identity scope set in the
     * constructor.
     */
    private final DaoConfig wifiMsgConfig;
    private final DaoConfig protectPackageNameConfig;
    private final DaoConfig unSafeUrlItemConfig;
    private final DaoConfig potoRecycleTableItemConfig;
    private final DaoConfig photoTableItemConfig;
    private final DaoConfig blockHistoryBeanConfig;
    private final DaoConfig blockNumberBeanConfig;
    private final DaoConfig albumFileConfig;
    private final DaoConfig photoCleanBeanConfig;
    private final DaoConfig multiFileBeanConfig;
    private final DaoConfig boostedGameItemConfig;

    /**
     * One DAO per table, each built over the matching config above and this session.
     */
    private final WifiMsgBeanDao wifiMsgBeanDao;
    private final ProtectPackageNameDao protectPackageNameDao;
    private final UnSafeUrlItemDao unSafeUrlItemDao;
    private final PotoRecycleTableItemDao potoRecycleTableItemDao;
    private final PhotoTableItemDao photoTableItemDao;
    private final BlockHistoryBeanDao blockHistoryBeanDao;
    private final BlockNumberBeanDao blockNumberBeanDao;
    private final AlbumFileDao albumFileDao;
    private final PhotoCleanBeanDao photoCleanBeanDao;
    private final MultiFileBeanDao multiFileBeanDao;
    private final BoostedGameItemDao boostedGameItemDao;

    /**
     * The map must hold an entry for every DAO class read below. A missing key makes get return
     * null, and the clone call then throws NullPointerException, which aborts construction. The
     * IdentityScopeType decides whether loaded entities are cached by key within this session.
     */
    public AppDaoSession(Database db, IdentityScopeType type, final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope gives this session its own scope instead of setting one
        // on the shared template.
        wifiMsgConfig = daoConfigMap.get(WifiMsgBeanDao.class).clone();
        wifiMsgConfig.initIdentityScope(type);
        protectPackageNameConfig = daoConfigMap.get(ProtectPackageNameDao.class).clone();
        protectPackageNameConfig.initIdentityScope(type);
        unSafeUrlItemConfig = daoConfigMap.get(UnSafeUrlItemDao.class).clone();
        unSafeUrlItemConfig.initIdentityScope(type);
        potoRecycleTableItemConfig = daoConfigMap.get(PotoRecycleTableItemDao.class).clone();
        potoRecycleTableItemConfig.initIdentityScope(type);
        photoTableItemConfig = daoConfigMap.get(PhotoTableItemDao.class).clone();
        photoTableItemConfig.initIdentityScope(type);
        blockHistoryBeanConfig = daoConfigMap.get(BlockHistoryBeanDao.class).clone();
        blockHistoryBeanConfig.initIdentityScope(type);
        blockNumberBeanConfig = daoConfigMap.get(BlockNumberBeanDao.class).clone();
        blockNumberBeanConfig.initIdentityScope(type);
        albumFileConfig = daoConfigMap.get(AlbumFileDao.class).clone();
        albumFileConfig.initIdentityScope(type);
        photoCleanBeanConfig = daoConfigMap.get(PhotoCleanBeanDao.class).clone();
        photoCleanBeanConfig.initIdentityScope(type);
        multiFileBeanConfig = daoConfigMap.get(MultiFileBeanDao.class).clone();
        multiFileBeanConfig.initIdentityScope(type);
        boostedGameItemConfig = daoConfigMap.get(BoostedGameItemDao.class).clone();
        boostedGameItemConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, so each DAO starts with
        // a fully set-up config.
        wifiMsgBeanDao = new WifiMsgBeanDao(wifiMsgConfig, this);
        protectPackageNameDao = new ProtectPackageNameDao(protectPackageNameConfig, this);
        unSafeUrlItemDao = new UnSafeUrlItemDao(unSafeUrlItemConfig, this);
        potoRecycleTableItemDao = new PotoRecycleTableItemDao(potoRecycleTableItemConfig,
                this);
        photoTableItemDao = new PhotoTableItemDao(photoTableItemConfig, this);
        blockHistoryBeanDao = new BlockHistoryBeanDao(blockHistoryBeanConfig, this);
        blockNumberBeanDao = new BlockNumberBeanDao(blockNumberBeanConfig, this);
        albumFileDao = new AlbumFileDao(albumFileConfig, this);
        photoCleanBeanDao = new PhotoCleanBeanDao(photoCleanBeanConfig, this);
        multiFileBeanDao = new MultiFileBeanDao(multiFileBeanConfig, this);
        boostedGameItemDao = new BoostedGameItemDao(boostedGameItemConfig, this);

        // Registration maps an entity class to its DAO for the session's generic insert, load,
        // update and delete calls; greenDAO rejects an entity class registered nowhere with a
        // DaoException.
        registerDao(WifiMsgBean.class, wifiMsgBeanDao);
        registerDao(ProtectPackageName.class, protectPackageNameDao);
        registerDao(UnSafeUrlItem.class, unSafeUrlItemDao);
        registerDao(PotoRecycleTableItem.class, potoRecycleTableItemDao);
        registerDao(PhotoTableItem.class, photoTableItemDao);
        registerDao(BlockHistoryBean.class, blockHistoryBeanDao);
        registerDao(BlockNumberBean.class, blockNumberBeanDao);
        registerDao(AlbumFile.class, albumFileDao);
        registerDao(PhotoCleanBean.class, photoCleanBeanDao);
        registerDao(MultiFileBean.class, multiFileBeanDao);
        // The boosted-game DAO is registered under AppInfo, so generic session calls made with
        // AppInfo objects go through it.
        registerDao(AppInfo.class, boostedGameItemDao);
    }

    /**
     * Getters exist for eight of the eleven DAOs. The recycle-table, photo-table and album-file
     * DAOs are reachable only through the session's generic calls by entity class.
     */
    public WifiMsgBeanDao getWifiMsgBeanDao() {
        return wifiMsgBeanDao;
    }

    public ProtectPackageNameDao getProtectPackageNameDao() {
        return protectPackageNameDao;
    }

    public UnSafeUrlItemDao getUnSafeUrlItemDao() {
        return unSafeUrlItemDao;
    }

    public BlockHistoryBeanDao getBlockHistoryBeanDao() {
        return blockHistoryBeanDao;
    }

    public BlockNumberBeanDao getBlockNumberBeanDao() {
        return blockNumberBeanDao;
    }

    public PhotoCleanBeanDao getPhotoCleanBeanDao() {
        return photoCleanBeanDao;
    }

    public MultiFileBeanDao getMultiFileBeanDao() {
        return multiFileBeanDao;
    }

    public BoostedGameItemDao getBoostedGameItemDao() {
        return boostedGameItemDao;
    }
}
