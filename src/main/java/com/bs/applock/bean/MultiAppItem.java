/*
 * Holds one app entry for a lock list: a display label, a type code, a name, a package name, a
 * locked flag and a string-resource id for a tip. It can be passed between components as a
 * Parcelable, writing and reading its fields in one fixed order. It sorts by label through
 * Comparable.
 */
package com.bs.applock.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

/**
 * Comparable is raw, so compareTo accepts any Object but only works when given another
 * MultiAppItem.
 */
public class MultiAppItem implements Parcelable, Comparable {

    private String label;
    private int type;
    private String name;
    private String packageName;
    private boolean locked;
    /**
     * Annotated as a string resource id, so lint expects an R.string value here.
     */
    @StringRes
    private int tipNameId;

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for any other type. Sorting is plain case-sensitive
        // String order, so "Zoom" sorts before "alarm" because uppercase letters have lower code
        // points.
        return compareLabel((MultiAppItem) o);
    }

    public MultiAppItem(String label, int type, String name, String packageName, boolean locked, int tipNameId) {
        this.label = label;
        this.type = type;
        this.name = name;
        this.packageName = packageName;
        this.locked = locked;
        this.tipNameId = tipNameId;
    }

    /**
     * Leaves every field at its default, with label null, so label must be set before this item is
     * sorted.
     */
    public MultiAppItem() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getTipNameId() {
        return tipNameId;
    }

    @Override
    public String toString() {
        return "AppItemEntity{" +
                "label='" + label + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isLocked=" + locked +
                ", tipNameId=" + tipNameId +
                '}';
    }

    public int compareLabel(MultiAppItem item) {
        // Throws NullPointerException when either label is null.
        return this.label.compareTo(item.label);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as locked.
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tipNameId);
    }

    /**
     * Reads must follow exactly the order used in writeToParcel (label, type, name, packageName,
     * locked, tipNameId), or values land in the wrong fields.
     */
    protected MultiAppItem(Parcel in) {
        this.label = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.packageName = in.readString();
        this.locked = in.readByte() != 0;
        this.tipNameId = in.readInt();
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<MultiAppItem> CREATOR = new Creator<MultiAppItem>() {
        @Override
        public MultiAppItem createFromParcel(Parcel source) {
            return new MultiAppItem(source);
        }

        @Override
        public MultiAppItem[] newArray(int size) {
            return new MultiAppItem[size];
        }
    };
}
