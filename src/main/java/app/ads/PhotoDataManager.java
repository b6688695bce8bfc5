/*
 * Wraps the greenDAO PhotoCleanBean table taken from a session: lookup by path, insert-or-replace,
 * deletes, and a filtered, ordered listing. The DAO is fetched once in the constructor and reused
 * by every method.
 */
package app.ads;

import com.bs.common.greendao.gen.PhotoCleanBeanDao;
import com.bs.photoclean.entry.PhotoCleanBean;

import java.util.List;

public class PhotoDataManager {
    private PhotoCleanBeanDao photoCleanBeanDao;
    AppDaoSession daoSession;

    public PhotoDataManager(AppDaoSession session) {
        daoSession = session;
        photoCleanBeanDao = daoSession.getPhotoCleanBeanDao();
    }

    /**
     * Limited to one row, so when several rows share a path only the first one returned is given;
     * no match yields null.
     */
    public PhotoCleanBean findByPath(String path) {
        List<PhotoCleanBean> mPhotoCleanBeans = photoCleanBeanDao.queryBuilder()
                .where(PhotoCleanBeanDao.Properties.path.eq(path))
                .limit(1)
                .list();
        if (StringUtils.isEmpty(mPhotoCleanBeans) || mPhotoCleanBeans.size() <= 0) {
            return null;
        } else {
            return mPhotoCleanBeans.get(0);
        }
    }

    /**
     * Replaces an existing row with the same key instead of failing.
     */
    public void save(PhotoCleanBean bean) {
        photoCleanBeanDao.insertOrReplace(bean);
    }

    /**
     * All rows are written in a single transaction.
     */
    public void saveAll(List<PhotoCleanBean> beans) {
        photoCleanBeanDao.insertOrReplaceInTx(beans);
    }

    /**
     * Rows with a null in any of the four filtered columns are left out. The rest sort by
     * parentHashCode, then fuzzy, then date, each descending, so rows with the same parentHashCode
     * sit together. Example: (h=5,f=1), (h=9,f=0), (h=5,f=3) come back as h=9, then h=5 f=3, then
     * h=5 f=1.
     */
    public List<PhotoCleanBean> queryAllSorted() {
        return photoCleanBeanDao.queryBuilder()
                .where(PhotoCleanBeanDao.Properties.parentHashCode.isNotNull())
                .where(PhotoCleanBeanDao.Properties.avgPixel.isNotNull())
                .where(PhotoCleanBeanDao.Properties.sourceHashCode.isNotNull())
                .where(PhotoCleanBeanDao.Properties.fuzzy.isNotNull())
                .orderDesc(PhotoCleanBeanDao.Properties.parentHashCode, PhotoCleanBeanDao.Properties.fuzzy, PhotoCleanBeanDao.Properties.date).build().list();
    }

    public void delete(PhotoCleanBean bean) {
        photoCleanBeanDao.delete(bean);
    }

    /**
     * All rows are deleted in a single transaction.
     */
    public void deleteAll(List<PhotoCleanBean> list) {
        photoCleanBeanDao.deleteInTx(list);
    }
}
