/*
 * Record of one wifi network: its bssid, which the model's lookups match on, its ssid, and a
 * timestamp in milliseconds. WifiScanPresenter fills the timestamp from System.currentTimeMillis
 * when saving. The empty constructor leaves every field null or zero.
 */
package app.ads;

public class WifiMsgBean {
    private String bssid;
    private String ssid;
    private long timestamp;

    public WifiMsgBean(String bssid, String ssid, long timestamp) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.timestamp = timestamp;
    }

    public WifiMsgBean() {
    }

    public String getBssid() {
        return this.bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
