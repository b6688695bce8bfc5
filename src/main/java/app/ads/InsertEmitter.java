package app.ads;

import app.ads.bfb;
import app.ads.bfc;

/**
 * Defers WifiMsgModel.doInsert until the flow is subscribed.
 */
class InsertEmitter implements bfc {
    private final WifiMsgBean msgBean;
    private final WifiMsgModel wifiMsgModel;

    public InsertEmitter(WifiMsgModel wifiMsgModel, WifiMsgBean msgBean) {
        this.wifiMsgModel = wifiMsgModel;
        this.msgBean = msgBean;
    }

    @Override
    public void b(bfb e) throws Exception {
        this.wifiMsgModel.doInsert(this.msgBean, e);
    }
}
