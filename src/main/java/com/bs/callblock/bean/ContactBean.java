/*
 * Holds one contact offered for adding to a list: id, name, phone, avatar Uri and a selection
 * flag. Parcel writing and reading follow the same order (id, name, phone, avatar, selected), so
 * the object can cross an Intent unchanged.
 */
package com.bs.callblock.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加入黑白名单，添加联系人的Bean
 */
public class ContactBean implements Parcelable {
    /**
     * Stays -1 until setContactId is called. The class has no getter for it, but the value still
     * travels through the parcel.
     */
    private long contactId = -1;

    private String name;

    private String phone;

    private Uri avatarUri;

    private boolean isSelected;

    public ContactBean() {
    }

    protected ContactBean(Parcel in) {
        contactId = in.readLong();
        name = in.readString();
        phone = in.readString();
        // Uri is itself Parcelable, so a null avatar comes back as null.
        avatarUri = in.readParcelable(Uri.class.getClassLoader());
        // Any nonzero byte reads as selected, matching the 1 or 0 that writeToParcel stores.
        isSelected = in.readByte() != 0;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(Uri avatarUri) {
        this.avatarUri = avatarUri;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeParcelable(avatarUri, flags);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Same raw Creator pattern as the block beans, routing createFromParcel to the protected
     * Parcel constructor.
     */
    public static final Creator<ContactBean> CREATOR = new Creator() {

        @Override
        public Object[] newArray(int size) {
            return newBeanArray(size);
        }


        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public ContactBean readFromParcel(Parcel source){
            return new ContactBean(source);
        }

        public ContactBean[] newBeanArray(int size){
            return new ContactBean[size];
        }

    };

}
