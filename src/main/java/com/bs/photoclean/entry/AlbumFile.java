/*
 * Record of one media file: path, bucket, MIME type, add date, location, size, duration, thumbnail
 * path, media type, checked and disabled flags, display name, recycle time and an id. Two records
 * with non-null paths are equal when their paths are equal, and the hash follows the same path.
 * The natural order puts newer add dates first. The record moves between components as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order. mId is
 * neither written nor read, so a parcelled copy arrives with a null id.
 */
package com.bs.photoclean.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FileEntry;

public class AlbumFile implements android.os.Parcelable, FileEntry,Cloneable, Comparable {
    private String path;
    private String mBucketName;
    private String mMimeType;
    private long mAddDate;
    private float mLatitude;
    private float mLongitude;
    private long size;
    private long mDuration;
    private String mThumbPath;
    private int mMediaType;
    private boolean isChecked;
    private boolean isDisable;

    private String mDisplayname;
    private long mRecycleTime;

    /**
     * Boxed and package-private, so it may be null; a record built by the no-arg or Parcel
     * constructor has no id until setMId is called.
     */
    Long mId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so clone and copy give the same shallow copy.
        return copy();
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not an AlbumFile throws ClassCastException, so only collections
        // holding AlbumFile alone can be sorted with the natural order.
        AlbumFile file = (AlbumFile)other;
        return compareByAddDate(file);
    }

    public AlbumFile() {
    }

    // Newest first; the long difference is clamped to the int range.
    public int compareByAddDate(AlbumFile other) {
        // Example: this date 2000 and other date 5000 give 3000, which is positive, so this sorts
        // after the newer other. With this at 0 and other at 3_000_000_000 the difference passes
        // the int range and returns Integer.MAX_VALUE.
        long result = other.getMAddDate() - getMAddDate();
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (result < -Integer.MAX_VALUE) {
            return -Integer.MAX_VALUE;
        }
        return (int)result;
    }


    @Override
    public boolean equals(Object object) {
        // Path equality applies only when both paths are non-null; otherwise the call falls
        // through to identity comparison.
        if (object != null && object instanceof AlbumFile) {
            String other = ((AlbumFile) object).getPath();
            if (path != null && other != null) {
                return path.equals(other);
            }
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Same rule as equals: a non-null path hashes by its string, and a null path uses the
        // identity hash, so equal records always share a hash.
        return path != null ? path.hashCode() : super.hashCode();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is one byte, and
     * any non-zero byte reads as true.
     */
    protected AlbumFile(Parcel in) {
        path = in.readString();
        mBucketName = in.readString();
        mMimeType = in.readString();
        mAddDate = in.readLong();
        mLatitude = in.readFloat();
        mLongitude = in.readFloat();
        size = in.readLong();
        mDuration = in.readLong();
        mThumbPath = in.readString();
        mMediaType = in.readInt();
        isChecked = in.readByte() != 0;
        isDisable = in.readByte() != 0;
        mDisplayname = in.readString();
        mRecycleTime = in.readLong();
    }


    public AlbumFile(Long mId, String path, String bucketName,  String mimeType,
                     long addDate, float latitude, float longitude, long size, long duration,
                     String mThumbPath, int mediaType, boolean isChecked,
                     boolean isDisable, String mDisplayname, long mRecycleTime) {
        this.mId = mId;
        this.path = path;
        mBucketName = bucketName;
        mMimeType = mimeType;
        mAddDate = addDate;
        mLatitude = latitude;
        mLongitude = longitude;
        this.size = size;
        mDuration = duration;
        this.mThumbPath = mThumbPath;
        mMediaType = mediaType;
        this.isChecked = isChecked;
        this.isDisable = isDisable;
        this.mDisplayname = mDisplayname;
        this.mRecycleTime = mRecycleTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field added here must be read at the same position in the Parcel constructor, or
        // all fields after it shift.
        dest.writeString(path);
        dest.writeString(mBucketName);
        dest.writeString(mMimeType);
        dest.writeLong(mAddDate);
        dest.writeFloat(mLatitude);
        dest.writeFloat(mLongitude);
        dest.writeLong(size);
        dest.writeLong(mDuration);
        dest.writeString(mThumbPath);
        dest.writeInt(mMediaType);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isDisable ? 1 : 0));
        dest.writeString(mDisplayname);
        dest.writeLong(mRecycleTime);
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
    public AlbumFile copy() {
        try {
            // Object.clone throws CloneNotSupportedException only for classes that do not
            // implement Cloneable, and this class does, so the null return is not expected. The
            // copy is shallow: strings and the boxed mId are shared references.
            return (AlbumFile) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Long getMId() {
        return mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMBucketName() {
        return mBucketName;
    }

    public void setMBucketName(String mBucketName) {
        this.mBucketName = mBucketName;
    }

    public String getMMimeType() {
        return mMimeType;
    }

    public void setMMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public long getMAddDate() {
        return mAddDate;
    }

    public void setMAddDate(long mAddDate) {
        this.mAddDate = mAddDate;
    }

    public float getMLatitude() {
        return mLatitude;
    }

    public void setMLatitude(float mLatitude) {
        this.mLatitude = mLatitude;
    }

    public float getMLongitude() {
        return mLongitude;
    }

    public void setMLongitude(float mLongitude) {
        this.mLongitude = mLongitude;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getMDuration() {
        return mDuration;
    }

    public void setMDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public String getMThumbPath() {
        return mThumbPath;
    }

    public void setMThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }

    public int getMMediaType() {
        return mMediaType;
    }

    public void setMMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }


    public boolean getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(boolean isDisable) {
        this.isDisable = isDisable;
    }

    public String getMDisplayname() {
        return mDisplayname;
    }

    public void setMDisplayname(String mDisplayname) {
        this.mDisplayname = mDisplayname;
    }

    public long getMRecycleTime() {
        return mRecycleTime;
    }

    public void setMRecycleTime(long mRecycleTime) {
        this.mRecycleTime = mRecycleTime;
    }

    /**
     * Android rebuilds parcelled AlbumFile objects through this static field, using the Parcel
     * constructor.
     */
    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };
}
