package com.bs.antivirus.model.bean.clean;

/**
 * An ad folder found on the device: its name, absolute path and size in bytes.
 */
public class ADJunkFolder {
    public String name;
    public String path;
    public long cacheSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
