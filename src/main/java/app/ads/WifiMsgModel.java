/*
 * Wraps the wifi record table in single-value Flowables. Each method builds a lazy Flowable whose
 * work runs only on subscription, emits one Boolean and completes. Lookups match rows by bssid,
 * and writes use insertOrReplace, so saving a bean whose key already exists overwrites that row.
 * queryExists and insertWifiMsg pass through QueryEmitter and InsertEmitter back into
 * doQueryExists and doInsert.
 */
package app.ads;

import com.bs.common.greendao.gen.WifiMsgBeanDao;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import io.reactivex.BackpressureStrategy;

public class WifiMsgModel {
    AppDaoSession daoSession;
    private WifiMsgBeanDao wifiMsgDao;
    /**
     * The dao is taken from the session once, and every later query and write uses it.
     */
    public WifiMsgModel(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        this.wifiMsgDao = daoSession.getWifiMsgBeanDao();
    }

    /**
     * 判断wifi是否存在
     *
     * @return true：存在，false：不存在
     */
    public Flowable<Boolean> queryExists(WifiMsgBean msgBean) {
        // Nothing is read until subscription, and each new subscriber runs the lookup again.
        return Flowable.create(new QueryEmitter(this, msgBean), BackpressureStrategy.BUFFER);
    }

    /**
     * 按bssid查询wifi是否已存在于数据表中
     */
    void doQueryExists(WifiMsgBean msgBean, FlowableEmitter e) throws Exception {
        // If the dao reports no key for the bean, false is emitted without a query. Otherwise the
        // result is whether any row shares the bean's bssid.
        if (wifiMsgDao.hasKey(msgBean)) {
            e.onNext(wifiMsgDao.queryBuilder().where(WifiMsgBeanDao.Properties.bssid.eq(msgBean.getBssid())).count() > 0);
        } else {
            e.onNext(false);
        }
        // The single value is followed by completion. A dao exception thrown in this method
        // reaches subscribers as onError, because Flowable.create catches it.
        e.onComplete();
    }
    public Flowable<Boolean> insertWifiMsg(WifiMsgBean msgBean) {
        return Flowable.create(new InsertEmitter(this, msgBean), BackpressureStrategy.BUFFER);
    }

    void doInsert(WifiMsgBean msgBean, FlowableEmitter e) throws Exception {
        // A failing write throws before onNext, so subscribers get an error instead of true.
        wifiMsgDao.insertOrReplace(msgBean);
        e.onNext(true);
        e.onComplete();
    }

    /**
     * Saves the wifi and emits whether its bssid was stored before, so the first connect to a
     * network can be told apart.
     */
    public Flowable<Boolean> saveWifiMsg(final WifiMsgBean msgBean) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                // The count must be taken before the write. After insertOrReplace stores this
                // bssid, the lookup would always find it and the result would always be true.
                boolean exists = wifiMsgDao.queryBuilder()
                        .where(WifiMsgBeanDao.Properties.bssid.eq(msgBean.getBssid())).count() > 0;
                wifiMsgDao.insertOrReplace(msgBean);
                e.onNext(exists);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }
}
