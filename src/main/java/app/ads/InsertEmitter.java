/*
 * Subscription source for WifiMsgModel.insertWifiMsg. Each subscribe call runs doInsert with the
 * model and bean fixed at construction, so nothing is written until a subscriber arrives.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class InsertEmitter implements FlowableOnSubscribe {
    private final WifiMsgBean msgBean;
    private final WifiMsgModel wifiMsgModel;

    public InsertEmitter(WifiMsgModel wifiMsgModel, WifiMsgBean msgBean) {
        this.wifiMsgModel = wifiMsgModel;
        this.msgBean = msgBean;
    }

    @Override
    public void subscribe(FlowableEmitter e) throws Exception {
        this.wifiMsgModel.doInsert(this.msgBean, e);
    }
}
