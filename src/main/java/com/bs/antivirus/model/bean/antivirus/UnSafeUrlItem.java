package com.bs.antivirus.model.bean.antivirus;

/**
 * greenDAO entity: one URL that Safe Browsing reported as unsafe. The row id is assigned on
 * insert; dataTime is when the match was found.
 */
public class UnSafeUrlItem {
    /**
     * The id is a Long, not a long, so a null id lets greenDAO assign the row id on insert.
     */
    private Long id;
    private String url;
    private String host;
    /**
     * Both flags start false when built through the no-argument constructor, so a new row is
     * neither ignored nor notified.
     */
    private boolean isIgnore;
    private boolean isShowedNotify;
    private long dataTime;

    public UnSafeUrlItem(Long id, String url, String host, boolean isIgnore, boolean isShowedNotify,
            long dataTime) {
        this.id = id;
        this.url = url;
        this.host = host;
        this.isIgnore = isIgnore;
        this.isShowedNotify = isShowedNotify;
        this.dataTime = dataTime;
    }

    /**
     * greenDAO needs a no-argument constructor on entities, so keep this one.
     */
    public UnSafeUrlItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean getIsIgnore() {
        return this.isIgnore;
    }

    public void setIsIgnore(boolean isIgnore) {
        this.isIgnore = isIgnore;
    }

    public boolean getIsShowedNotify() {
        return this.isShowedNotify;
    }

    public void setIsShowedNotify(boolean isShowedNotify) {
        this.isShowedNotify = isShowedNotify;
    }

    public long getDataTime() {
        return this.dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }
}
