package app.ads;

import app.ads.bfb;
import app.ads.bfc;

/**
 * Defers WifiMsgModel.doQueryExists until the flow is subscribed.
 */
class QueryEmitter implements bfc {
    private final WifiMsgBean msgBean;
    private final WifiMsgModel wifiMsgModel;

    public QueryEmitter(WifiMsgModel wifiMsgModel, WifiMsgBean msgBean) {
        this.wifiMsgModel = wifiMsgModel;
        this.msgBean = msgBean;
    }

    @Override
    public void b(bfb e) throws Exception {
        this.wifiMsgModel.doQueryExists(this.msgBean, e);
    }
}
