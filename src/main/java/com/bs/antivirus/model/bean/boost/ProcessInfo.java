package com.bs.antivirus.model.bean.boost;

import android.graphics.drawable.Drawable;

/**
 * A running app found for boosting: package, label, memory in bytes, icon and whether it is
 * selected.
 */
public class ProcessInfo {
    public String packName;
    public String appName;
    public long memSize;
    private Drawable appIcon;
    private boolean checked;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getMemSize() {
        return memSize;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
