/*
 * Named group of AlbumFile records with a stored total size and a checked flag, passed between
 * components as a Parcelable. The total size is set on its own; addAlbumFile does not change it,
 * so callers must keep the two in step. The file list is written with writeTypedList and read back
 * with AlbumFile.CREATOR.
 */
package com.bs.photoclean.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Hold a folder of images or videos.
 */
public class AlbumFolder implements Parcelable {

    private String name;
    private long mTotalSize;
    /**
     * Starts empty so addAlbumFile works on a new folder; the Parcel constructor replaces it with
     * the list it rebuilds from the stream.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private boolean isChecked;

    public AlbumFolder() {
    }

    protected AlbumFolder(Parcel in) {
        name = in.readString();
        mTotalSize = in.readLong();
        albumFiles = in.createTypedArrayList(AlbumFile.CREATOR);
        isChecked = in.readByte() != 0;
    }

    public long getTotalSize(){return mTotalSize;}

    public void setTotalSize(long totalSize){this.mTotalSize = totalSize;}

    /**
     * Get name.
     *
     * @return name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get data.
     *
     * @return Image files, or video files.
     */
    public ArrayList<AlbumFile> getAlbumFiles() {
        // Returns the live list, so changes the caller makes to it change the folder.
        return albumFiles;
    }

    public void addAlbumFile(AlbumFile file){
        albumFiles.add(file);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(mTotalSize);
        // Must stay between the size and the flag byte, matching the read order in the Parcel
        // constructor.
        dest.writeTypedList(albumFiles);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumFolder> CREATOR = new Creator<AlbumFolder>() {
        @Override
        public AlbumFolder createFromParcel(Parcel in) {
            return new AlbumFolder(in);
        }

        @Override
        public AlbumFolder[] newArray(int size) {
            return new AlbumFolder[size];
        }
    };
}
