package app.ads;

/**
 * greenDAO entity for a boosted game (table BOOSTED_GAME_ITEM), also used for the installed-app
 * list. The package name is the key.
 */
public class AppInfo {
    /**
     * This is the key of the BOOSTED_GAME_ITEM row, so there is one row per package.
     */
    private String packageName;
    private String appName;

    public AppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public AppInfo() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
