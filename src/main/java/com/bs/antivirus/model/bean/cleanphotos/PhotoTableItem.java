/*
 * Describes one photo as scanned for photo cleaning: its id, file name, compressed marker, numeric
 * fingerprint, capture time, blur value, size and full path. Some fields are public and read
 * directly, while the rest are reached only through the getters and setters, and both kinds are
 * filled either all at once by the full constructor or field by field after the empty one.
 */
package com.bs.antivirus.model.bean.cleanphotos;

public class PhotoTableItem {

    /**
     * 图片 id
     */
    public Long id;

    /**
     * 图片的名字，使用 文件的名字，而不是全路径
     */
    public String name; //文件的名字

    // 图片是否已经是压缩过的
    private String isCompressed;

    // 图片的数字指纹
    public Long digst;

    // 图片拍摄的时间
    public long dateTaken;

    // 图片的模糊值
    private double blurryValue;

    // 图片的 大小
    private long size;

    // 图片的全路径
    private String path;


    /**
     * Copies every argument into its field as given, with no checks, so a null id or fingerprint
     * stays null.
     */
    public PhotoTableItem(
            Long id,
            String name,
            String isCompressed,
            Long digst,
            long dateTaken,
            double blurryValue,
            long size,
            String path
    ) {
        this.id = id;
        this.name = name;
        this.isCompressed = isCompressed;
        this.digst = digst;
        this.dateTaken = dateTaken;
        this.blurryValue = blurryValue;
        this.size = size;
        this.path = path;
    }

    /**
     * Leaves all fields at their defaults: null references, zero numbers and a zero blur value,
     * until setters fill them in.
     */
    public PhotoTableItem() {
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public double getBlurryValue() {
        return this.blurryValue;
    }

    public void setBlurryValue(double blurryValue) {
        this.blurryValue = blurryValue;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * The compressed marker is kept as a String rather than a boolean, so callers must compare
     * against whatever text was stored.
     */
    public String getIsCompressed() {
        return this.isCompressed;
    }

    public void setIsCompressed(String isCompressed) {
        this.isCompressed = isCompressed;
    }

    public Long getDigst() {
        return this.digst;
    }

    public void setDigst(Long digst) {
        this.digst = digst;
    }

    /**
     * Prints only id, compressed marker and fingerprint; name, path, size, capture time and blur
     * value are left out of the text.
     */
    @Override
    public String toString() {
        return "PhotoTableItem{" +
                "id=" + id +
                ", isCompressed='" + isCompressed + '\'' +
                ", digst=" + digst +
                '}';
    }

    public long getDateTaken() {
        return this.dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
