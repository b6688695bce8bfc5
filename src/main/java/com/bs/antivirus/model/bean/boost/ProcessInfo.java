package com.bs.antivirus.model.bean.boost;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running app found for boosting: package, label, memory in bytes, icon and whether it is
 * selected. It travels in intent extras (ForceStopActivity) without its icon.
 */
public class ProcessInfo implements Parcelable {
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

    public ProcessInfo() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: two strings, a long, then a byte. A
     * new field must be added to both, in the same position.
     */
    protected ProcessInfo(Parcel in) {
        packName = in.readString();
        appName = in.readString();
        memSize = in.readLong();
        // checked travels as one byte, and any non-zero value reads as true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // appIcon is not written, so an unparcelled copy always has a null icon.
        dest.writeString(packName);
        dest.writeString(appName);
        dest.writeLong(memSize);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up the field by the name CREATOR, so it must keep that name and stay public
     * static.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            // The array slots start null.
            return new ProcessInfo[size];
        }
    };
}
