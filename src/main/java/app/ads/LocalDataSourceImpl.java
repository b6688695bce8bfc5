/*
 * Stores and reads flagged URLs, protected package names and virus entries through the DAOs of one
 * injected greenDAO session. Each method is a single DAO call run on the caller's thread. Queries
 * are built from the DAO Properties columns.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.ProtectPackageName;
import com.bs.antivirus.model.bean.antivirus.UnSafeUrlItem;
import com.bs.common.greendao.gen.ProtectPackageNameDao;
import com.bs.common.greendao.gen.UnSafeUrlItemDao;

import java.util.List;

import javax.inject.Inject;

public class LocalDataSourceImpl implements LocalDataSource {

    private AppDaoSession database;

    @Inject
    public LocalDataSourceImpl(AppDaoSession database) {
        this.database = database;
    }




    @Override
    public void saveUnsafeUrl(UnSafeUrlItem url) {
        // insertOrReplace overwrites any row with the same key, so saving an item twice keeps one
        // row.
        database.getUnSafeUrlItemDao().insertOrReplace(url);
    }

    @Override
    public void updateUnsafeUrl(UnSafeUrlItem url) {
        // update changes the row matching the item's key; new items go through saveUnsafeUrl.
        database.getUnSafeUrlItemDao().update(url);
    }

    @Override
    public List<UnSafeUrlItem> getPendingUnsafeUrls() {
        // Pending means isIgnore is false, listed newest first by time. The handled set below is
        // the isIgnore true rows, with no ordering applied.
        return database.getUnSafeUrlItemDao().queryBuilder().where(UnSafeUrlItemDao.Properties.isIgnore.eq(false)).orderDesc(UnSafeUrlItemDao.Properties.time).list();

    }

    @Override
    public List<UnSafeUrlItem> getHandledUnsafeUrls() {
        return database.getUnSafeUrlItemDao().queryBuilder().where(UnSafeUrlItemDao.Properties.isIgnore.eq(true)).list();
    }

    @Override
    public List<UnSafeUrlItem> queryUnsafeUrls(String host) {
        // Exact host match, newest first; the list is empty when no row has that host.
        return database.getUnSafeUrlItemDao().queryBuilder().where(UnSafeUrlItemDao.Properties.host.eq(host)).orderDesc(UnSafeUrlItemDao.Properties.time).list();
    }

    @Override
    public void saveProtectedPackage(ProtectPackageName debugList) {
        database.getProtectPackageNameDao().insertOrReplace(debugList);
    }

    @Override
    public List<ProtectPackageName> getProtectedPackages() {
        // Every protected package row is loaded, unfiltered.
        return database.getProtectPackageNameDao().loadAll();
    }

    @Override
    public List<ProtectPackageName> queryProtectedPackages(String packageName) {
        return database.getProtectPackageNameDao().queryBuilder().where(ProtectPackageNameDao.Properties.packageName.eq(packageName)).list();
    }

    @Override
    public List<AppInfo> getVirusList() {
        // Virus entries are AppInfo rows kept through the DAO from getBoostedGameItemDao, keyed by
        // the String id that removeVirus deletes by.
        return database.getBoostedGameItemDao().loadAll();

    }

    @Override
    public void removeVirus(String id) {
        database.getBoostedGameItemDao().deleteByKey(id);
    }

    @Override
    public void saveVirus(AppInfo bean) {
        database.getBoostedGameItemDao().insertOrReplace(bean);
    }
}
