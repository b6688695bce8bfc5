package com.bs.antivirus.model.bean.clean;

import android.graphics.drawable.Drawable;

/**
 * One app's cache found by the junk scan.
 */
public class CacheListItem {
    public String packageName;
    public String applicationName;
    public Drawable icon;
    public long cacheSize;

    /**
     * Nothing here checks its values. icon and the names may be null if the caller passes null.
     */
    public CacheListItem(String packageName, String applicationName, Drawable icon, long cacheSize) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.icon = icon;
        this.cacheSize = cacheSize;
    }
}
