/*
 * Wraps the MultiFileBeanDao from the session for batch inserts, deletes and paged queries on file
 * records. Pages hold 50 rows each, and queries filter on FileBelongTo and sort by size, largest
 * first.
 */
package app.ads;

import com.bs.common.greendao.gen.MultiFileBeanDao;
import com.bs.filemanager.bean.MultiFileBean;

import java.util.List;

public class MediaDao {
    AppDaoSession daoSession;
    private MultiFileBeanDao dao;

    public MediaDao(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession.getMultiFileBeanDao();
    }

    public void insertOrReplace(List<MultiFileBean> files) {
        dao.insertOrReplaceInTx(files);
    }

    /**
     * offset is a page index, not a row index. Example: offset 2 skips 100 rows and returns up to
     * 50 more.
     */
    public List<MultiFileBean> loadPage(int type, int offset) {
        return dao.queryBuilder()
                .offset(offset * 50)
                .where(MultiFileBeanDao.Properties.FileBelongTo.eq(type))
                .orderDesc(MultiFileBeanDao.Properties.Size)
                .limit(50)
                .list();
    }

    public void delete(MultiFileBean bean) {
        dao.delete(bean);
    }

    public void deleteAll(List<MultiFileBean> beans) {
        dao.deleteInTx(beans);
    }

    /**
     * Example: 120 matching rows give ceil(2.4) = 3 pages, and 0 rows give 0.
     */
    public int pageCount(int type) {
        double count = dao.queryBuilder().where(MultiFileBeanDao.Properties.FileBelongTo.eq(type)).count();
        return (int) Math.ceil(count * 1.0 / 50);
    }
}
