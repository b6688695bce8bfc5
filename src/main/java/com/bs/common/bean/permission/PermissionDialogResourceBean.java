/*
 * Bundles what a permission dialog shows: an icon, title and message resource ids, a footnote, and
 * a list of PermissionBean rows, in a form that can pass through a Parcel. The list is written
 * with writeTypedList, so each row goes through PermissionBean's own writeToParcel and comes back
 * through its CREATOR. The read order in the Parcel constructor must match the write order field
 * for field.
 */
package com.bs.common.bean.permission;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.List;

public class PermissionDialogResourceBean implements Parcelable {
    @DrawableRes
    private int iconRes;
    @StringRes
    private int titleRes;
    @StringRes
    private int messageRes;
    /**
     * May be null. A null list is written as a count of -1 and read back as null, not as an empty
     * list.
     */
    private List<PermissionBean> permissions;
    private String footnote;

    public PermissionDialogResourceBean() {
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

    public int getMessageRes() {
        return messageRes;
    }

    public void setMessageRes(@StringRes int messageRes) {
        this.messageRes = messageRes;
    }

    public List<PermissionBean> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<PermissionBean> permissions) {
        this.permissions = permissions;
    }

    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconRes);
        dest.writeInt(this.titleRes);
        dest.writeInt(this.messageRes);
        dest.writeTypedList(this.permissions);
        dest.writeString(this.footnote);
    }


    protected PermissionDialogResourceBean(Parcel in) {
        this.iconRes = in.readInt();
        this.titleRes = in.readInt();
        this.messageRes = in.readInt();
        // Builds a new ArrayList with PermissionBean.CREATOR, so each row's action and listener
        // are unset after this step.
        this.permissions = in.createTypedArrayList(PermissionBean.CREATOR);
        this.footnote = in.readString();
    }

    public static final Creator<PermissionDialogResourceBean> CREATOR = new Creator<PermissionDialogResourceBean>() {
        @Override
        public PermissionDialogResourceBean createFromParcel(Parcel source) {
            return new PermissionDialogResourceBean(source);
        }

        @Override
        public PermissionDialogResourceBean[] newArray(int size) {
            return new PermissionDialogResourceBean[size];
        }
    };
}
