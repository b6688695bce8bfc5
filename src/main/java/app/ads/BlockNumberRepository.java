/*
 * Stores block-list numbers through the DAO taken from the session. It provides a single save that
 * first looks for an existing entry, a bulk save in one transaction, deletes, and 20-row pages
 * filtered by the isWhiteNumber flag. A lookup compares the number, and its normalized form,
 * against four stored number columns and keeps the most recently modified match. Saves are lazy
 * Flowables whose emitter helpers call back in here.
 */
package app.ads;

import com.bs.callblock.bean.BlockNumberBean;
import com.bs.common.greendao.gen.BlockNumberBeanDao;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.BackpressureStrategy;

import java.util.List;

public class BlockNumberRepository {
    private BlockNumberBeanDao dao;
    AppDaoSession daoSession;

    public BlockNumberRepository(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = daoSession.getBlockNumberBeanDao();
    }

    /**
     * Emits a single BlockNumberResult and then completes; insertOrUpdate decides whether success
     * is true.
     */
    public Flowable<BlockNumberResult> save(BlockNumberBean bean) {
        return Flowable.create(new BlockNumberInsertEmitter(this, bean), BackpressureStrategy.BUFFER);
    }

    /**
     * Looks up the phone number first and falls back to the digits number, so a match on either
     * one prevents the insert. On a match the stored entry is left as it is, and the result
     * carries its name with success false. Otherwise blockTime is stamped with the current time,
     * the bean is written and success is true.
     */
    void insertOrUpdate(BlockNumberBean bean, FlowableEmitter emitter) throws Exception {
        BlockNumberResult result = new BlockNumberResult();
        BlockNumberBean oldBean = findByNumber(bean.getPhoneNumber());
        if (oldBean == null) {
            oldBean = findByNumber(bean.getDigitsNumber());
        }

        if (oldBean != null) {
            result.setSuccess(false);
            result.setName(oldBean.getName());
            result.setInWhiteList(oldBean.isBlocked());
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            bean.setBlockTime(System.currentTimeMillis());
            dao.insertOrReplace(bean);
            result.setSuccess(true);
            result.setName(bean.getName());
            emitter.onNext(result);
            emitter.onComplete();
        }
    }

    public Flowable<Boolean> saveAll(List<BlockNumberBean> list) {
        return Flowable.create(new SaveAllNumbersEmitter(this, list), BackpressureStrategy.BUFFER);
    }

    final void insertAll(List<BlockNumberBean> list, FlowableEmitter emitter) throws Exception {
        // Writes the whole list in one transaction, replacing rows that have the same key. Unlike
        // insertOrUpdate, it makes no duplicate-number check.
        dao.insertOrReplaceInTx(list);
        emitter.onNext(true);
        emitter.onComplete();
    }

    public void delete(BlockNumberBean bean) {
        dao.delete(bean);
    }

    public List<BlockNumberBean> getPage(boolean isWhiteNumber, int page) {
        // Rows are ordered by modifyTime, newest first; page n skips n*20 rows.
        return dao.queryBuilder().where(BlockNumberBeanDao.Properties.isWhiteNumber.eq(isWhiteNumber)).offset(page * 20).orderDesc(BlockNumberBeanDao.Properties.modifyTime).limit(20).list();
    }

    public BlockNumberBean findByNumber(String number) {
        String normalized = LocaleNameUtils.normalizeNumber(number);
        // Eight in-conditions are OR-ed: the raw and the normalized number are each tested against
        // phoneNumber, unFormatPhoneNumber, fullWithPlusPhoneNumber and fullPhoneNumber. limit(1)
        // keeps only the most recently modified match.
        List<BlockNumberBean> list = dao.queryBuilder().whereOr(BlockNumberBeanDao.Properties.phoneNumber.in(number), BlockNumberBeanDao.Properties.unFormatPhoneNumber.in(number), BlockNumberBeanDao.Properties.fullWithPlusPhoneNumber.in(number), BlockNumberBeanDao.Properties.fullPhoneNumber.in(number), BlockNumberBeanDao.Properties.phoneNumber.in(normalized), BlockNumberBeanDao.Properties.unFormatPhoneNumber.in(normalized), BlockNumberBeanDao.Properties.fullWithPlusPhoneNumber.in(normalized), BlockNumberBeanDao.Properties.fullPhoneNumber.in(normalized)).orderDesc(BlockNumberBeanDao.Properties.modifyTime).limit(1).list();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Rounds up, so 21 rows give 2 pages.
     */
    public int getPageCount() {
        return (int) Math.ceil(dao.queryBuilder().count() * 1.0 / 20.0D);
    }
}
