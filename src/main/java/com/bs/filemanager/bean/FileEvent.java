/*
 * Holds the files of one category in two views of the same data: a map keyed by path and an
 * ordered list, plus a running count. addFile and removeFile keep all three in step and create the
 * collections lazily. clone and deepCopy produce a field-by-field copy. The object is Parcelable:
 * the map is written as a Serializable and the list as a typed MultiFileBean list, in the same
 * order the Parcel constructor reads them.
 */
package com.bs.filemanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FileEvent implements Parcelable , Cloneable {

    /**
     * 文件类型
     */
    public int belongTo;

    /**
     * Keyed by MultiFileBean.getPath(). Adding a second file with the same path replaces its map
     * entry, but it is still appended to files and counted.
     */
    public HashMap<String, MultiFileBean> mHashMap;

    public ArrayList<MultiFileBean> files;


    /**
     * 所有的文件数目
     */
    public int mCount;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    public FileEvent(int belongTo, HashMap<String, MultiFileBean> hashMap, ArrayList<MultiFileBean> files, int count) {
        this.belongTo = belongTo;
        this.mHashMap = hashMap;
        this.files = files;
        this.mCount = count;
    }

    public int getBelongTo() {
        return belongTo;
    }

    public HashMap<String, MultiFileBean> getFileMap() {
        return mHashMap;
    }

    public void setFileMap(HashMap<String, MultiFileBean> fileMap) {
        this.mHashMap = fileMap;
    }

    public void setFiles(ArrayList<MultiFileBean> files) {
        this.files = files;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    protected FileEvent deepCopy() {
        try {
            // Because the class implements Cloneable, this returns a copy that shares the same map
            // and list objects.
            return (FileEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Empty or null collections become null. Non-empty ones are copied as containers, and
            // the MultiFileBean elements are shared.
            HashMap<String, MultiFileBean> cloneMap = CollectionUtils.isEmptyMap(mHashMap) ? null :
                    (HashMap<String, MultiFileBean>) mHashMap.clone();
            ArrayList<MultiFileBean> cloneList = CollectionUtils.isEmpty(files) ? null :
                    (ArrayList<MultiFileBean>) files.clone();
            return new FileEvent(belongTo, cloneMap, cloneList, mCount);
        }
    }

    public void addFile(MultiFileBean file) {
        if (mHashMap == null) {
            mHashMap = new HashMap<>();
        }
        // Map, list and count change together, so the map size and count match the number of files
        // added here.
        mHashMap.put(file.getPath(), file);
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(file);
        mCount++;
    }

    public MultiFileBean removeFile(String filepath){
        // A file is removed only if its path is in the map. The list removal then matches by
        // identity, because MultiFileBean does not override equals.
        if (!CollectionUtils.isEmptyMap(mHashMap)) {
            MultiFileBean file = mHashMap.get(filepath);
            if (file != null) {
                mHashMap.remove(filepath);
                files.remove(file);
                mCount--;
                return file;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must stay the same as the reads in FileEvent(Parcel).
        dest.writeInt(this.belongTo);
        dest.writeSerializable(this.mHashMap);
        dest.writeTypedList(this.files);
        dest.writeInt(this.mCount);
    }

    protected FileEvent(Parcel in) {
        this.belongTo = in.readInt();
        this.mHashMap = (HashMap<String, MultiFileBean>) in.readSerializable();
        // Rebuilds the list through MultiFileBean.CREATOR, which mirrors writeTypedList above.
        this.files = in.createTypedArrayList(MultiFileBean.CREATOR);
        this.mCount = in.readInt();
    }

    public static final Parcelable.Creator<FileEvent> CREATOR = new Parcelable.Creator<FileEvent>() {
        @Override
        public FileEvent createFromParcel(Parcel source) {
            return new FileEvent(source);
        }

        @Override
        public FileEvent[] newArray(int size) {
            return new FileEvent[size];
        }
    };
}
