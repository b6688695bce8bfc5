package app.ads;

import com.bs.wifi.receiver.WifiChangeReceiver;

import io.reactivex.functions.Consumer;

/**
 * Forwards a Boolean check result, with the ssid given at construction, to
 * WifiChangeReceiver.showNotification.
 */
public class WifiChangeConsumer implements Consumer {
    private final String ssid;

    @Override
    public void accept(Object o) {
        // A non-Boolean value throws ClassCastException.
        WifiChangeReceiver.showNotification(this.ssid, (Boolean) o);
    }

    public WifiChangeConsumer(String ssid) {
        this.ssid = ssid;
    }
}
