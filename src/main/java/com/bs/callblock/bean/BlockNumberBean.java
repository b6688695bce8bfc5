/*
 * Carries one number entry of a call-block list: the raw number plus normalized, digits-only and
 * formatted forms, a country code, a name, a time and a blocked flag, with a nullable id. It is
 * filled through the all-fields constructor or the setters. writeToParcel and the Parcel
 * constructor move its nine fields in one fixed order. It also travels nested in BlockListBean and
 * in the lists the contact picker returns.
 */
package com.bs.callblock.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockNumberBean implements Parcelable {
    private Long id;
    private String phoneNumber;
    /**
     * The three derived forms of phoneNumber. The contact picker fills normalizedNumber and
     * formattedNumber from the same formatting call, and digitsNumber from the number after every
     * plus sign has been removed.
     */
    private String normalizedNumber;
    private String digitsNumber;
    private String formattedNumber;
    private String countryCode;
    private String name;
    private long blockTime;
    /**
     * Both isBlocked and isBlockChecked return this same value; the contact picker sets it from
     * its white-list mode.
     */
    private boolean blocked;

    /**
     * Stays null until setId or the all-fields constructor provides a value.
     */
    public Long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public void setNormalizedNumber(String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public boolean isBlockChecked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public BlockNumberBean() {
    }

    public String getDigitsNumber() {
        return digitsNumber;
    }

    public void setDigitsNumber(String digitsNumber) {
        this.digitsNumber = digitsNumber;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Same raw Creator pattern as the other beans; createFromParcel goes through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BlockNumberBean> CREATOR = new Parcelable.Creator() {

        @Override
        public Object[] newArray(int size) {
            return newBeanArray(size);
        }


        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public BlockNumberBean readFromParcel(Parcel source){
            return new BlockNumberBean(source);
        }

        public BlockNumberBean[] newBeanArray(int size){
            return new BlockNumberBean[size];
        }

    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id goes through writeValue so that a null id survives the round trip; writeString
        // also accepts null for the String fields.
        parcel.writeValue(id);
        parcel.writeString(phoneNumber);
        parcel.writeString(normalizedNumber);
        parcel.writeString(digitsNumber);
        parcel.writeString(formattedNumber);
        parcel.writeString(countryCode);
        parcel.writeString(name);
        parcel.writeLong(blockTime);
        // blocked becomes a single byte, 1 or 0.
        parcel.writeByte(blocked ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field for field: id, the six Strings in the same order, the time, then
     * the flag byte. A bean written with blocked true reads back true only while both sides keep
     * this order.
     */
    protected BlockNumberBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.phoneNumber = in.readString();
        this.normalizedNumber = in.readString();
        this.digitsNumber = in.readString();
        this.formattedNumber = in.readString();
        this.countryCode = in.readString();
        this.name = in.readString();
        this.blockTime = in.readLong();
        this.blocked = in.readByte() != 0;
    }
    /**
     * Assigns every field exactly as given, with no formatting or validation; the id may be null.
     */
    public BlockNumberBean(Long id, String phoneNumber, String normalizedNumber, String digitsNumber,String formattedNumber,
                           String countryCode, String name, long blockTime, boolean blocked) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.normalizedNumber = normalizedNumber;
        this.digitsNumber =digitsNumber;
        this.formattedNumber=formattedNumber;
        this.countryCode = countryCode;
        this.name = name;
        this.blockTime = blockTime;
        this.blocked = blocked;
    }
}
