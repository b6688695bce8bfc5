/*
 * Subscription source for WifiMsgModel.queryExists. Each subscribe call runs doQueryExists with
 * the model and bean fixed at construction, so no lookup happens before subscription.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class QueryEmitter implements FlowableOnSubscribe {
    private final WifiMsgBean msgBean;
    private final WifiMsgModel wifiMsgModel;

    public QueryEmitter(WifiMsgModel wifiMsgModel, WifiMsgBean msgBean) {
        this.wifiMsgModel = wifiMsgModel;
        this.msgBean = msgBean;
    }

    @Override
    public void subscribe(FlowableEmitter e) throws Exception {
        this.wifiMsgModel.doQueryExists(this.msgBean, e);
    }
}
