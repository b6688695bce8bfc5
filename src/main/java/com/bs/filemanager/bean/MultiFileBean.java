/*
 * Describes one file by its path, size, modification time, name, category code and uri string. It
 * is the element stored in FileEvent and passed between screens. It implements FileEntry through
 * getPath and getSize and travels as a Parcelable, writing fields in the same order its Parcel
 * constructor reads them. clone delegates to copy, which returns a field-by-field copy. Every
 * field is a primitive or a String, so the copy shares no mutable state.
 */
package com.bs.filemanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FileEntry;

public class MultiFileBean implements Parcelable, FileEntry, Cloneable {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the clone of a MultiFileBean is always a field copy.
        return copy();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order path, size, modifyTime, name, belongTo, uriPath must match the reads in
        // MultiFileBean(Parcel). Any new field has to be added to both.
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeLong(this.modifyTime);
        dest.writeString(this.name);
        dest.writeInt(this.belongTo);
        dest.writeString(this.uriPath);
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * FileDetailActivity.onItemClick dispatches on this code: 0 audio, 1 video, 2 gallery, 4 by
     * file extension, 5 opened as a file.
     */
    public int getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(int belongTo) {
        this.belongTo = belongTo;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    /**
     * 文件路径
     */
    private String path;

    /**
     * 文件大小
     */
    private long size;
    /**
     * 上次修改时间
     */
    private long modifyTime;

    /**
     * 文件名字
     */
    private String name;

    /**
     * 属于哪个分类下的文件
     */
    private int belongTo;

    /**
     * 文件uri路径
     */
    private String uriPath;

    /**
     * Leaves the strings null and the numbers 0 until the setters run.
     */
    public MultiFileBean() {
    }

    public MultiFileBean(String path, long size, long modifyTime, String name,
                         int belongTo, String uriPath) {
        this.path = path;
        this.size = size;
        this.modifyTime = modifyTime;
        this.name = name;
        this.belongTo = belongTo;
        this.uriPath = uriPath;
    }

    @Override
    public String toString() {
        // The category field is printed under the label fileBelongTo.
        return "MultiFileBean{" +
                "path='" + path + '\'' +
                ", size=" + size +
                ", modifyTime=" + modifyTime +
                ", name='" + name + '\'' +
                ", fileBelongTo=" + belongTo +
                ", uriPath='" + uriPath + '\'' +
                '}';
    }

    protected MultiFileBean copy() {
        try {
            // Cloneable is implemented, so this returns a new instance with the same field values.
            return (MultiFileBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new MultiFileBean(path, size, modifyTime, name, belongTo, uriPath);
        }
    }

    protected MultiFileBean(Parcel in) {
        this.path = in.readString();
        this.size = in.readLong();
        this.modifyTime = in.readLong();
        this.name = in.readString();
        this.belongTo = in.readInt();
        this.uriPath = in.readString();
    }

    /**
     * FileEvent uses this creator through createTypedArrayList to rebuild its file list.
     */
    public static final Parcelable.Creator<MultiFileBean> CREATOR = new Parcelable.Creator<MultiFileBean>() {
        @Override
        public MultiFileBean createFromParcel(Parcel source) {
            return new MultiFileBean(source);
        }

        @Override
        public MultiFileBean[] newArray(int size) {
            return new MultiFileBean[size];
        }
    };
}
