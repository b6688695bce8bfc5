package com.bs.antivirus.model.bean;

/**
 * One row of the security level screen: title, description, icon resource, the row type passed
 * back on click, and whether the item is already in place.
 */
public class SecurityLevelBean {
    private String title;
    private String des;
    private int drawable;
    private int type;
    private boolean show;

    /**
     * drawable is a resource id. type is stored as given and is not checked against any range.
     */
    public SecurityLevelBean(String title, String des, int drawable, int type, boolean show) {
        this.title = title;
        this.des = des;
        this.drawable = drawable;
        this.type = type;
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
