/*
 * Holds the title and description string resource ids for one permission guide step and passes
 * them through a Parcel as two ints. The fields are set only by the constructors and never change
 * afterwards.
 */
package com.bs.common.bean.permission;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

public class PermissionGuideResourceBean implements Parcelable {
    @StringRes
    private int titleRes;
    @StringRes
    private int descriptionRes;

    /**
     * Apart from the Parcel constructor used by CREATOR, this is the only way to build one, and it
     * needs both ids.
     */
    public PermissionGuideResourceBean(@StringRes int titleRes, @StringRes int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.titleRes);
        dest.writeInt(this.descriptionRes);
    }

    /**
     * Reads titleRes first and descriptionRes second, matching writeToParcel; swapping the order
     * would swap the two texts.
     */
    protected PermissionGuideResourceBean(Parcel in) {
        this.titleRes = in.readInt();
        this.descriptionRes = in.readInt();
    }

    public static final Parcelable.Creator<PermissionGuideResourceBean> CREATOR = new Parcelable.Creator<PermissionGuideResourceBean>() {
        @Override
        public PermissionGuideResourceBean createFromParcel(Parcel source) {
            return new PermissionGuideResourceBean(source);
        }

        @Override
        public PermissionGuideResourceBean[] newArray(int size) {
            return new PermissionGuideResourceBean[size];
        }
    };
}
