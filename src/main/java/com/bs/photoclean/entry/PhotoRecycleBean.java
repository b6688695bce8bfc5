/*
 * Record of one photo in a recycle store: path, size, date, a fingerprint string and an int type,
 * passed between components as a Parcelable. clone delegates to copy, which returns a shallow copy
 * from super.clone. If that call throws, copy returns a new bean built from all five fields.
 */
package com.bs.photoclean.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FileEntry;

public class PhotoRecycleBean implements Parcelable ,FileEntry,Cloneable {

    /**
     * 文件路径
     */
    private String path;
    /**
     * 图片大小
     */
    private long size;
    /**
     * dateTaken
     */
    private long date;
    /**
     * 指纹
     */
    private String fingerprint;
    /**
     * Stays 0 unless set through the five-argument constructor or setType.
     */
    private int type = 0;



    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }


    /**
     * Leaves path and fingerprint null and the numbers at 0, for filling through setters.
     */
    public PhotoRecycleBean(){}

    /**
     * construct method
     *
     * @param path 路径
     * @param size 大小
     * @param fingerprint 指纹
     */
    public PhotoRecycleBean(String path, long size,long date, String fingerprint, final int type)
    {
        super();

        this.path = path;
        this.size = size;
        this.date = date;
        this.fingerprint = fingerprint;

        this.type = type;
    }

    /**
     * Reads in the same order writeToParcel writes: string, long, long, string, int.
     */
    protected PhotoRecycleBean(Parcel in) {
        path = in.readString();
        size = in.readLong();
        date = in.readLong();
        fingerprint = in.readString();
        type = in.readInt();
    }

    /**
     * Get the path of file.
     *
     * @return Absolute path.
     */
    @Override
    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }


    /**
     * Get the size in bytes of file.
     *
     * @return The size in bytes.
     */
    @Override
    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(final long date)
    {
        this.date = date;
    }


    /**
     * Get the fingerprint of file.
     *
     * @return fingerprint
     */
    public String getFingerprint()
    {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint)
    {
        this.fingerprint = fingerprint;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeString(fingerprint);
        dest.writeInt(type);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copy the object.
     *
     * @return The new object.
     */
    public PhotoRecycleBean copy() {
        try {
            // The class implements Cloneable, so Object.clone is not expected to throw here. The
            // copy is shallow, but all fields are strings or primitives.
            return (PhotoRecycleBean) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after super.clone threw. The constructor copies all five fields, so this
        // result matches what a clone would hold.
        return new PhotoRecycleBean(path,size,date,fingerprint,type);
    }

    /**
     * Android rebuilds parcelled PhotoRecycleBean objects through this static field, using the
     * Parcel constructor.
     */
    public static final Creator<PhotoRecycleBean> CREATOR = new Creator<PhotoRecycleBean>() {
        @Override
        public PhotoRecycleBean createFromParcel(Parcel in) {
            return new PhotoRecycleBean(in);
        }

        @Override
        public PhotoRecycleBean[] newArray(int size) {
            return new PhotoRecycleBean[size];
        }
    };
}
