/*
 * Plain mutable holder for ad settings, with no logic: an enable flag, app and ad unit
 * identifiers, banner size, refresh interval and debug, test and interstitial switches.
 */
package app.ads;

public class AppConfig {

    public boolean enabled;
    public String fullAdId;
    public String appId;
    public String admobId;
    public String bannerId;

    public String splashId;

    public String appName;
    public String title;
    public String videoAdId;
    public int refreshSeconds;
    public int bannerWidth;
    public int bannerHeight;

    public String nativeId;
    public String feedId;
    public String rewardId;
    public boolean debugMode;
    public boolean testMode;
    public String exitId;
    public boolean interstitialEnabled;

}
