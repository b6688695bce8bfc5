/*
 * Holds one media file that was moved to the recycle area: its path, folder name, MIME type, add
 * date, location, size, duration, thumbnail path, media type, display name and the time it was
 * deleted, together with checked and disabled flags for the list. Apart from the public id, every
 * field is private and reached only through getters and setters whose names keep the m prefix,
 * such as getMPath. Instances come either from the full constructor, which sets all fifteen
 * fields, or from the empty one followed by setters.
 */
package com.bs.antivirus.model.bean.cleanphotos;

public class PotoRecycleTableItem {
    /**
     * Boxed, so it can be null until an id is assigned; every other field is private.
     */
    public Long id;

    private String mPath; //文件的路径
    /**
     * Only the name of the parent folder, not its full path.
     */
    private String mBucketName; // 父级文件夹名字
    private String mMimeType;
    private long mAddDate;
    /**
     * Latitude and longitude are floats, so coordinates are kept with single precision only.
     */
    private float mLatitude;
    private float mLongitude;
    private long mSize;
    /**
     * Zero by default when built with the empty constructor, as for every numeric field here.
     */
    private long mDuration;
    private String mThumbPath;
    /**
     * A plain int code; this class does not check it against any list of allowed values.
     */
    private int mMediaType;
    /**
     * Checked and disabled are list flags kept with the record; both start false from the empty
     * constructor.
     */
    private boolean isChecked;
    private boolean isDisable;
    private String mDisplayname;
    /**
     * Set when the file is recycled, distinct from mAddDate, which holds the file's own add date.
     */
    private long mRecycleTime; // 删除时间

    /**
     * Assigns each of the fifteen arguments to its field in the order listed, with no validation,
     * so argument order must match exactly since many share the same type.
     */
    public PotoRecycleTableItem(
            Long id,
            String mPath,
            String mBucketName,
            String mMimeType,
            long mAddDate,
            float mLatitude,
            float mLongitude,
            long mSize,
            long mDuration,
            String mThumbPath,
            int mMediaType,
            boolean isChecked,
            boolean isDisable,
            String mDisplayname,
            long mRecycleTime
    ) {
        this.id = id;
        this.mPath = mPath;
        this.mBucketName = mBucketName;
        this.mMimeType = mMimeType;
        this.mAddDate = mAddDate;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
        this.mSize = mSize;
        this.mDuration = mDuration;
        this.mThumbPath = mThumbPath;
        this.mMediaType = mMediaType;
        this.isChecked = isChecked;
        this.isDisable = isDisable;
        this.mDisplayname = mDisplayname;
        this.mRecycleTime = mRecycleTime;
    }

    /**
     * Leaves every field at its default: null strings and id, zero numbers and false flags.
     */
    public PotoRecycleTableItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getter and setter names keep the field's m prefix, so the property is exposed as MPath
     * rather than path.
     */
    public String getMPath() {
        return this.mPath;
    }

    public void setMPath(String mPath) {
        this.mPath = mPath;
    }

    public String getMBucketName() {
        return this.mBucketName;
    }

    public void setMBucketName(String mBucketName) {
        this.mBucketName = mBucketName;
    }

    public String getMMimeType() {
        return this.mMimeType;
    }

    public void setMMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public long getMAddDate() {
        return this.mAddDate;
    }

    public void setMAddDate(long mAddDate) {
        this.mAddDate = mAddDate;
    }

    public float getMLatitude() {
        return this.mLatitude;
    }

    public void setMLatitude(float mLatitude) {
        this.mLatitude = mLatitude;
    }

    public float getMLongitude() {
        return this.mLongitude;
    }

    public void setMLongitude(float mLongitude) {
        this.mLongitude = mLongitude;
    }

    public long getMSize() {
        return this.mSize;
    }

    public void setMSize(long mSize) {
        this.mSize = mSize;
    }

    public long getMDuration() {
        return this.mDuration;
    }

    public void setMDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public String getMThumbPath() {
        return this.mThumbPath;
    }

    public void setMThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }

    public int getMMediaType() {
        return this.mMediaType;
    }

    public void setMMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    /**
     * Boolean flags use get rather than is as prefix, giving getIsChecked and getIsDisable.
     */
    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getIsDisable() {
        return this.isDisable;
    }

    public void setIsDisable(boolean isDisable) {
        this.isDisable = isDisable;
    }

    public String getMDisplayname() {
        return this.mDisplayname;
    }

    public void setMDisplayname(String mDisplayname) {
        this.mDisplayname = mDisplayname;
    }

    public long getMRecycleTime() {
        return this.mRecycleTime;
    }

    public void setMRecycleTime(long mRecycleTime) {
        this.mRecycleTime = mRecycleTime;
    }


}
