/*
 * Holds the icon, title and summary resource ids, a type, a priority and a styled message for one
 * notification entry, and carries them through a Parcel. writeToParcel and the Parcel constructor
 * must write and read the same six values in the same order, because the parcel holds no field
 * names. Both copy and clone return a shallow duplicate, so the original and the copy share one
 * message Spanned.
 */
package com.bs.common.bean.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Spanned;
import android.text.TextUtils;

public class NotificationBean implements Parcelable, Cloneable {
    /**
     * icon
     */
    @DrawableRes
    private int iconRes;

    /**
     * title
     */
    @StringRes
    private int titleRes;

    /**
     * summary
     */
    @StringRes
    private int summaryRes;

    /**
     * message
     */
    private Spanned message;

    /**
     * notification type
     */
    private int mType;

    /**
     * priority
     */
    private int priority;

    /**
     * Sets all six fields at once; copy also uses this constructor as its fallback when
     * super.clone fails.
     */
    public NotificationBean(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int summaryRes, int type, int priority, Spanned message) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.mType = type;
        this.priority = priority;
        this.message = message;
    }

    public NotificationBean() {

    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public Spanned getMessage() {
        return message;
    }

    public void setMessage(Spanned message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconRes);
        dest.writeInt(this.titleRes);
        dest.writeInt(this.summaryRes);
        dest.writeInt(this.mType);
        dest.writeInt(this.priority);
        // TextUtils.writeToParcel keeps the span markup of the message. It is written last, so the
        // constructor below reads it after the five ints.
        TextUtils.writeToParcel(this.message, dest, flags);
    }


    protected NotificationBean(Parcel in) {
        this.iconRes = in.readInt();
        this.titleRes = in.readInt();
        this.summaryRes = in.readInt();
        this.mType = in.readInt();
        this.priority = in.readInt();
        // CHAR_SEQUENCE_CREATOR returns a CharSequence, so this cast relies on the written value
        // having been a Spanned.
        this.message = (Spanned) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public static final Parcelable.Creator<NotificationBean> CREATOR = new Parcelable.Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel source) {
            return new NotificationBean(source);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    /**
     * @noinspection CloneDoesntCallSuperClone
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which catches CloneNotSupportedException itself, so this call never
        // throws it.
        return this.copy();
    }

    public NotificationBean copy() {
        NotificationBean bean;
        try {
            // Object.clone copies each field by value, so the new bean points at the same message
            // object as this one.
            bean = (NotificationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            bean = new NotificationBean(iconRes, titleRes, summaryRes, mType, priority, message);
        }
        return bean;
    }
}
