package com.bs.antivirus.model.bean.clean;

import android.graphics.drawable.Drawable;

/**
 * One junk entry under a CleanGroupItem: its kind or package (pkName), name, size, check state and
 * file path. APK entries also carry the icon, version and install state (0 installed, 1 older
 * version installed, 2 not installed).
 */
public class CleanSubItem {
    public String pkName;
    public String name;
    public long cacheSize;
    public CheckState checkState;
    public String filePath;
    /**
     * The constructor leaves icon, versionName and isInstalled at null or 0. Since 0 means
     * installed, an APK entry must set isInstalled explicitly.
     */
    public Drawable icon;
    public String versionName;
    public int isInstalled;

    public CleanSubItem(String pkName, String name, long cacheSize, CheckState checkState, String filePath) {
        this.pkName = pkName;
        this.name = name;
        this.cacheSize = cacheSize;
        this.checkState = checkState;
        this.filePath = filePath;
    }
}
