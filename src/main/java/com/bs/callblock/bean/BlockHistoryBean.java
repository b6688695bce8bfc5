/*
 * Holds one record of a blocked number (a nullable id, a time as a long and the phone number) and
 * makes it Parcelable so it can be passed between components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. clone and copy both end in the
 * three-argument constructor when Object.clone refuses.
 */
package com.bs.callblock.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockHistoryBean implements Parcelable {

    /**
     * Boxed so it can be null; writeValue and readValue carry a null id through a parcel, which
     * writeLong could not do.
     */
    private Long id;
    private long blockTime;
    private String phoneNumber;

    /**
     * Delegates to copy, which catches the clone failure itself, so this method does not let
     * CloneNotSupportedException escape.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public long getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * A raw Creator; the typed helper methods return BlockHistoryBean values, while the overridden
     * methods return Object.
     */
    public static final Parcelable.Creator<BlockHistoryBean> CREATOR = new Parcelable.Creator() {

        @Override
        public Object[] newArray(int size) {
            return newBeanArray(size);
        }


        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public BlockHistoryBean readFromParcel(Parcel source){
            return new BlockHistoryBean(source);
        }

        public BlockHistoryBean[] newBeanArray(int size){
            return new BlockHistoryBean[size];
        }

    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeLong(this.blockTime);
        parcel.writeString(this.phoneNumber);
    }

    public BlockHistoryBean() {
    }

    protected BlockHistoryBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.blockTime = in.readLong();
        this.phoneNumber = in.readString();
    }

    public BlockHistoryBean(Long id, long blockTime, String phoneNumber) {
        this.id = id;
        this.blockTime = blockTime;
        this.phoneNumber = phoneNumber;
    }

    /**
     * The class does not implement Cloneable, so unless a subclass does, super.clone throws and
     * the catch returns a new bean with the same id, blockTime and phoneNumber. Either way the
     * copy shares the Long and String references, and neither type can change.
     */
    public BlockHistoryBean copy() {
        try {
            return (BlockHistoryBean) super.clone();
        } catch (Exception e) {
            return new BlockHistoryBean(id, blockTime, phoneNumber);
        }
    }

    @Override
    public String toString() {
        return "BlockHistoryBean{" +
                "id=" + id +
                ", blockTime=" + blockTime +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
