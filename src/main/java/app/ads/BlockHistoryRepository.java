/*
 * Wraps the history DAO taken from the session when the repository is built. It offers a lazy
 * Flowable insert plus synchronous paging, counting and deletes; each page holds 20 rows, newest
 * blockTime first.
 */
package app.ads;

import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.common.greendao.gen.BlockHistoryBeanDao;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.BackpressureStrategy;

import java.util.List;

public class BlockHistoryRepository {
    private BlockHistoryBeanDao dao;
    AppDaoSession daoSession;

    public BlockHistoryRepository(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession.getBlockHistoryBeanDao();
    }

    public Flowable<Boolean> save(BlockHistoryBean bean) {
        // Nothing touches the database until the returned Flowable is subscribed; insertHistory
        // then writes the bean and emits true.
        return Flowable.create(new InsertHistoryEmitter(this, bean), BackpressureStrategy.BUFFER);
    }

    final void insertHistory(BlockHistoryBean bean, FlowableEmitter emitter) throws Exception {
        dao.insertOrReplace(bean);
        emitter.onNext(true);
        emitter.onComplete();
    }

    public List<BlockHistoryBean> getHistoryPage(int page) {
        // Page n skips n*20 rows, so page 2 covers rows 40 to 59 in newest-first order.
        return dao.queryBuilder().offset(page * 20).orderDesc(BlockHistoryBeanDao.Properties.blockTime).limit(20).list();
    }

    public int getPageCount() {
        // Rounds up so that a partial last page counts: 41 rows give ceil(2.05) = 3 pages, and 0
        // rows give 0.
        return (int) Math.ceil(dao.queryBuilder().count() * 1.0 / 20.0D);
    }

    public void deleteHistory(BlockHistoryBean bean) {
        dao.delete(bean);
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
