/*
 * Describes one permission row: its icon and title resource ids, an event name, a sort order, and
 * in-process hooks for the action to run and for reporting its on/off state. Only iconRes,
 * titleRes, eventName and sortOrder travel through a Parcel, so action and listener are null in
 * any instance rebuilt by CREATOR. The write and read methods must keep the same field order.
 */
package com.bs.common.bean.permission;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import app.ads.BooleanResultListener;
import app.ads.ScanTask;

public class PermissionBean implements Parcelable {

    @DrawableRes
    private int iconRes;
    @StringRes
    private int titleRes;
    /**
     * Not parceled, so it is null on any copy made by CREATOR.
     */
    private ScanTask action;
    /**
     * Target of setEnabled; it is not parceled either, so a copy rebuilt from a Parcel forwards
     * nothing until this is set again.
     */
    private BooleanResultListener listener;
    private String eventName;
    private int sortOrder;

    public PermissionBean() {
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public ScanTask getAction() {
        return action;
    }

    public void setAction(ScanTask action) {
        this.action = action;
    }

    public void setListener(BooleanResultListener listener) {
        this.listener = listener;
    }

    // Forwards the new state to the listener, if one is set
    public void setEnabled(boolean enabled) {
        if (listener != null) {
            listener.onResult(enabled);
        }
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconRes);
        dest.writeInt(this.titleRes);
        // writeString accepts null, and readString in the constructor gives null back for it.
        dest.writeString(this.eventName);
        dest.writeInt(this.sortOrder);
    }

    /**
     * Reads in the exact order writeToParcel wrote: two ints, then the string, then the sort order
     * int.
     */
    protected PermissionBean(Parcel in) {
        this.iconRes = in.readInt();
        this.titleRes = in.readInt();
        this.eventName = in.readString();
        this.sortOrder = in.readInt();
    }

    public static final Parcelable.Creator<PermissionBean> CREATOR = new Parcelable.Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel source) {
            return new PermissionBean(source);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };
}
