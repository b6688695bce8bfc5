package com.bs.antivirus.model.bean.applock;

import android.graphics.drawable.Drawable;

/**
 * An APK file in the APK list (type 0), or an ad slot (type 1).
 */
public class MyFile {
    /**
     * 0 is an APK row and 1 is an ad slot. Any other value matches neither.
     */
    public int type;
    public long time;
    /**
     * These public fields bypass setters and can be written from anywhere.
     */
    public boolean isInstalled;
    public String version;
    public boolean ischeck;
    private String name;
    private long size;
    private String filePath;
    private Drawable apk_icon;
    private String packagename;

    public MyFile() {
    }

    /**
     * An ad slot needs only its type. Every other field stays at its default.
     */
    public MyFile(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Drawable getApk_icon() {
        return apk_icon;
    }

    public void setApk_icon(Drawable apk_icon) {
        this.apk_icon = apk_icon;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
