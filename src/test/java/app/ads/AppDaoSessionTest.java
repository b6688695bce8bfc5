package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;
import com.bs.antivirus.model.bean.cleanphotos.PhotoTableItem;
import com.bs.antivirus.model.bean.cleanphotos.PotoRecycleTableItem;
import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.common.app.MyApplication;
import com.bs.common.greendao.gen.BlockNumberBeanDao;
import com.bs.common.greendao.gen.MultiFileBeanDao;
import com.bs.common.greendao.gen.PhotoCleanBeanDao;
import com.bs.common.greendao.gen.ProtectPackageNameDao;
import com.bs.common.greendao.gen.UnSafeUrlItemDao;
import com.bs.common.greendao.gen.WifiMsgBeanDao;
import com.bs.filemanager.bean.MultiFileBean;
import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.PhotoCleanBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** big_antivirus.db, opened as the app opens it (DatabaseModule), written and read through each DAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppDaoSessionTest {

    private AppDaoSession session;

    @Before
    public void openDatabase() {
        DatabaseModule module = new DatabaseModule();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Built through the same module path the app uses, so the tests run against the app's
        // schema.
        session = module.provideDatabase(module.provideDatabaseHelper(app));
    }

    @Test
    public void netProtectRows() {
        // Saved as not ignored, or the query below finds nothing.
        UnSafeUrlItem url = new UnSafeUrlItem(null, "http://bad.example/x", "bad.example", false, true, 1000L);
        session.getUnSafeUrlItemDao().insertOrReplace(url);
        List<UnSafeUrlItem> pending = session.getUnSafeUrlItemDao().queryBuilder()
                .where(UnSafeUrlItemDao.Properties.isIgnore.eq(false))
                .orderDesc(UnSafeUrlItemDao.Properties.time).list();
        assertEquals(1, pending.size());
        assertEquals("bad.example", pending.get(0).getHost());
        assertTrue(pending.get(0).getIsShowedNotify());

        session.getProtectPackageNameDao().insertOrReplace(new ProtectPackageName("com.android.chrome", "Chrome", true));
        // The package name is the key, so saving it again replaces the row.
        session.getProtectPackageNameDao().insertOrReplace(new ProtectPackageName("com.android.chrome", "Chrome", false));
        List<ProtectPackageName> found = session.getProtectPackageNameDao().queryBuilder()
                .where(ProtectPackageNameDao.Properties.packageName.eq("com.android.chrome")).list();
        assertEquals(1, found.size());
        assertFalse(found.get(0).getIsProtect());
    }

    @Test
    public void callBlockRows() {
        BlockNumberBean number = new BlockNumberBean(null, "5550100", "+15550100", "15550100", "+1 555-0100",
                "US", "Bob", 42L, true);
        session.getBlockNumberBeanDao().insert(number);
        // The number is matched against either column; the row is found through whichever one
        // holds "15550100".
        List<BlockNumberBean> byNumber = session.getBlockNumberBeanDao().queryBuilder()
                .whereOr(BlockNumberBeanDao.Properties.phoneNumber.eq("15550100"),
                        BlockNumberBeanDao.Properties.fullPhoneNumber.eq("15550100"))
                .list();
        assertEquals(1, byNumber.size());
        assertEquals("Bob", byNumber.get(0).getName());
        assertEquals(42L, byNumber.get(0).getBlockTime());

        session.getBlockHistoryBeanDao().insert(new BlockHistoryBean(null, 7L, "5550100"));
        List<BlockHistoryBean> history = session.getBlockHistoryBeanDao().loadAll();
        assertEquals(1, history.size());
        assertEquals("5550100", history.get(0).getPhoneNumber());
        assertEquals(7L, history.get(0).getBlockTime());
    }

    @Test
    public void photoRows() {
        PhotoCleanBean photo = new PhotoCleanBean("/sdcard/DCIM/a.jpg", "a.jpg", 2048L, 5L, 0.5, "src", 12, "parent");
        session.getPhotoCleanBeanDao().insertOrReplace(photo);
        PhotoCleanBean read = session.getPhotoCleanBeanDao().queryBuilder()
                .where(PhotoCleanBeanDao.Properties.path.eq("/sdcard/DCIM/a.jpg")).unique();
        assertEquals(2048L, read.getSize());
        assertEquals("parent", read.getParentHashCode());

        // session.insert picks the DAO from the entity's class and returns the new row id, which
        // load uses to read the row back.
        long tableId = session.insert(new PhotoTableItem(null, "b.jpg", "no", 9L, 3L, 1.5, 100L, "/sdcard/b.jpg"));
        assertEquals("/sdcard/b.jpg", session.load(PhotoTableItem.class, tableId).getPath());

        long recycleId = session.insert(new PotoRecycleTableItem(null, "/sdcard/c.jpg", "DCIM", "image/jpeg", 1L,
                0f, 0f, 300L, 0L, null, 1, false, false, "c.jpg", 99L));
        assertEquals(99L, session.load(PotoRecycleTableItem.class, recycleId).getMRecycleTime());

        long albumId = session.insert(new AlbumFile(null, "/sdcard/d.jpg", "DCIM", "image/jpeg", 2L, 0f, 0f, 400L,
                0L, null, 1, false, false, "d.jpg", 0L));
        assertEquals("/sdcard/d.jpg", session.load(AlbumFile.class, albumId).getPath());
    }

    @Test
    public void fileWifiAndGameRows() {
        session.getMultiFileBeanDao().insertOrReplace(new MultiFileBean("/sdcard/e.mp4", 500L, 6L, "e.mp4", 2, null));
        List<MultiFileBean> files = session.getMultiFileBeanDao().queryBuilder()
                .where(MultiFileBeanDao.Properties.FileBelongTo.eq(2))
                .orderDesc(MultiFileBeanDao.Properties.Size).list();
        assertEquals(1, files.size());
        assertEquals("e.mp4", files.get(0).getName());

        WifiMsgBean wifi = new WifiMsgBean("aa:bb:cc:dd:ee:ff", "Home", 8L);
        session.getWifiMsgBeanDao().insertOrReplace(wifi);
        // hasKey checks the entity's own key, not whether the table holds a row.
        assertTrue(session.getWifiMsgBeanDao().hasKey(wifi));
        assertEquals(1, session.getWifiMsgBeanDao().queryBuilder()
                .where(WifiMsgBeanDao.Properties.bssid.eq("aa:bb:cc:dd:ee:ff")).count());

        // Boosted games are stored as AppInfo keyed by package name, so deleting that key empties
        // the table.
        session.getBoostedGameItemDao().insertOrReplace(new AppInfo("com.example.game", "Game"));
        assertEquals("Game", session.getBoostedGameItemDao().load("com.example.game").getAppName());
        session.getBoostedGameItemDao().deleteByKey("com.example.game");
        assertEquals(0, session.getBoostedGameItemDao().loadAll().size());
    }
}
