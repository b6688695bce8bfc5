/*
 * Record of one photo for duplicate-photo cleaning: path, name, size, date, a fuzziness score, two
 * hash strings, an average pixel value, a best-clear flag and an int type. The javadoc on type
 * reads 0 as an entry within a group and 1 as an entry between groups. PhotoCleanEvent treats type
 * 1 as the boundary between groups. The bean is both Parcelable and Serializable, and
 * PhotoCleanEvent writes its map values with the Serializable form. setBeanData and the
 * eight-argument constructor leave isBestClear and type alone, so those two fields must be set on
 * their own.
 */
package com.bs.photoclean.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FileEntry;

import java.io.Serializable;

/**
 * <p/>
 * 重复照片bena
 */

public class PhotoCleanBean implements Parcelable,FileEntry, Serializable, Cloneable
{
    /**
     * Fixed serialization version: if it changes, previously serialized beans fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 111L;

    /**
     * 文件路径
     */
    private String path;

    /**
     * 名称
     */
    private String name;

    /**
     * 图片大小
     */
    private long size;


    /**
     * dateTaken
     */
    private long date;

    /**
     * 文件模糊度
     */
    private double fuzzy;

    //底层bitmap HashCode
    private String sourceHashCode;

    /**
     * 像素
     */
    private int avgPixel;

    /**
     * 父层(bitmap)HashCode
     */
    private String parentHashCode;

    /**
     * 是否为最高清图片
     */
    private boolean isBestClear;

    /**
     * 类型0 分组简一  1 组之间简一
     */
    private int type = 0;

    /**
     * empty construct method
     */
    public PhotoCleanBean()
    {
        // All fields keep Java defaults: null strings, zero numbers, isBestClear false and type 0.
        super();
    }

    /**
     * construct method
     *
     * @param path 路径
     * @param name 名称
     * @param size 大小
     * @param fuzzy 模糊度
     * @param sourceHashCode 底层hashcode
     * @param avgPixel 像素
     * @param parentHashCode 父级hashcode
     */
    public PhotoCleanBean(String path, String name, long size,long date,double fuzzy, String sourceHashCode, int avgPixel, String parentHashCode)
    {
        // The date argument is fourth, between size and fuzzy. isBestClear stays false and type
        // stays 0.
        super();

        this.path = path;
        this.name = name;
        this.size = size;
        this.date = date;
        this.fuzzy = fuzzy;
        this.sourceHashCode = sourceHashCode;
        this.avgPixel = avgPixel;
        this.parentHashCode = parentHashCode;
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
     * Get the name of file.
     *
     * @return Name.
     */
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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

    /**
     * Get the fuzzy of file.
     *
     * @return fuzzy
     */
    public double getFuzzy()
    {
        return fuzzy;
    }

    public void setFuzzy(final double fuzzy)
    {
        this.fuzzy = fuzzy;
    }

    /**
     * Get the hashcode of source
     *
     * @return hashcode
     */
    public String getSourceHashCode()
    {
        return sourceHashCode;
    }

    public void setSourceHashCode(String sourceHashCode)
    {
        this.sourceHashCode = sourceHashCode;
    }


    /**
     * Get the avgPixel of file
     *
     * @return avgPixel
     */
    public int getAvgPixel()
    {
        return avgPixel;
    }

    public void setAvgPixel(int avgPixel)
    {
        this.avgPixel = avgPixel;
    }

    /**
     * Get the parentHashCode of file
     *
     * @return parentHashCode
     */
    public String getParentHashCode()
    {
        return parentHashCode;
    }

    public void setParentHashCode(String parentHashCode)
    {
        this.parentHashCode = parentHashCode;
    }

    /**
     * @return isBestClear
     */
    public boolean isBestClear()
    {
        return isBestClear;
    }

    public void setBestClear(boolean bestClear)
    {
        isBestClear = bestClear;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public PhotoCleanBean clone()
    {
        PhotoCleanBean obj = null;

        try
        {
            // Shallow copy of every field, including isBestClear and type. The catch path builds
            // the copy from the eight constructor fields only, so it would leave isBestClear false
            // and type 0.
            obj = (PhotoCleanBean) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            obj = new PhotoCleanBean(path, name, size, date,fuzzy, sourceHashCode, avgPixel, parentHashCode);
        }

        return obj;
    }

    @Override
    public String toString()
    {
        // Lists every field for logging. The label text does not affect behavior.
        return "DuplicatePhotoBean{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", date=" + date +
                ", fuzzy=" + fuzzy +
                ", sourceHashCode='" + sourceHashCode + '\'' +
                ", avgPixel=" + avgPixel +
                ", parentHashCode='" + parentHashCode + '\'' +
                ", isBestClear=" + isBestClear +
                ", type=" + type +
                '}';
    }

    /**
     * Copies the eight data fields from the argument, which must be non-null. This bean's
     * isBestClear and type keep their current values.
     */
    public void setBeanData(final PhotoCleanBean duplicatePhotoBean)
    {
        setFuzzy(duplicatePhotoBean.getFuzzy());
        setAvgPixel(duplicatePhotoBean.getAvgPixel());
        setSourceHashCode(duplicatePhotoBean.getSourceHashCode());
        setDate(duplicatePhotoBean.getDate());
        setName(duplicatePhotoBean.getName());
        setPath(duplicatePhotoBean.getPath());
        setSize(duplicatePhotoBean.getSize());
        setParentHashCode(duplicatePhotoBean.getParentHashCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here defines the stream layout. The Parcel constructor below must read the
        // same types in the same order, and isBestClear takes one byte.
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeLong(this.date);
        dest.writeDouble(this.fuzzy);
        dest.writeString(this.sourceHashCode);
        dest.writeInt(this.avgPixel);
        dest.writeString(this.parentHashCode);
        dest.writeByte(this.isBestClear ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Mirrors writeToParcel field by field. A non-zero byte reads as isBestClear true.
     */
    protected PhotoCleanBean(Parcel in)
    {
        this.path = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.date = in.readLong();
        this.fuzzy = in.readDouble();
        this.sourceHashCode = in.readString();
        this.avgPixel = in.readInt();
        this.parentHashCode = in.readString();
        this.isBestClear = in.readByte() != 0;
        this.type = in.readInt();
    }

    /**
     * Android rebuilds parcelled beans through this static field. PhotoCleanEvent's readList needs
     * the bean's class loader to find it.
     */
    public static final Creator<PhotoCleanBean> CREATOR = new Creator<PhotoCleanBean>()
    {
        @Override
        public PhotoCleanBean createFromParcel(Parcel source)
        {
            return new PhotoCleanBean(source);
        }

        @Override
        public PhotoCleanBean[] newArray(int size)
        {
            return new PhotoCleanBean[size];
        }
    };
}
