/*
 * Carries one file's path, size and integer type code, passed between screens as a Parcelable and
 * used wherever a FileEntry is expected. The parcel constructor reads path, size and type in the
 * same order writeToParcel writes them; changing one order without the other scrambles every bean
 * rebuilt from a parcel.
 */
package com.bs.whatsclean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FileEntry;

public class WhatsFileBean implements Parcelable, FileEntry, Cloneable {
    private int fileType;
    private String mPath;
    private long mSize;

    public WhatsFileBean() {
    }

    public WhatsFileBean(String path, long size, int fileType) {
        mPath = path;
        mSize = size;
        this.fileType = fileType;
    }


    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    public int getFileType() {
        return fileType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPath);
        dest.writeLong(this.mSize);
        dest.writeInt(this.fileType);
    }

    protected WhatsFileBean(Parcel in) {
        this.mPath = in.readString();
        this.mSize = in.readLong();
        this.fileType = in.readInt();
    }

    public static final Parcelable.Creator<WhatsFileBean> CREATOR = new Parcelable.Creator<WhatsFileBean>() {
        @Override
        public WhatsFileBean createFromParcel(Parcel source) {
            return new WhatsFileBean(source);
        }

        @Override
        public WhatsFileBean[] newArray(int size) {
            return new WhatsFileBean[size];
        }
    };

    /**
     * Object.clone makes a shallow field copy; the catch branch rebuilds the same three fields
     * through the constructor.
     */
    public WhatsFileBean copy() {
        try {
            return (WhatsFileBean) super.clone();
        } catch (CloneNotSupportedException e) {
            return new WhatsFileBean(this.mPath, this.mSize, this.fileType);
        }
    }

    /**
     * Delegates to copy, which calls super.clone rather than this method, so there is no
     * recursion.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
