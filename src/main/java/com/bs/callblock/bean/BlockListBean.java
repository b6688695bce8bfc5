/*
 * Describes one row of a block-list screen: a title and an icon resource, an on/off state, an int
 * type and an optional nested BlockNumberBean. All of it is Parcelable, so a row can travel in an
 * Intent or Bundle. The nested bean is written with writeParcelable and read back with
 * BlockNumberBean's class loader, so that class's own field order governs its part of the parcel.
 */
package com.bs.callblock.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class BlockListBean implements Parcelable {

    /**
     * Resource ids are checked by the annotations only at lint time; the setters accept any int.
     */
    @StringRes private int titleRes;
    @DrawableRes private int iconRes;

    private boolean open;
    private int mType;

    private BlockNumberBean blockNumber;


    public BlockListBean() {
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public BlockNumberBean getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(BlockNumberBean blockNumber) {
        this.blockNumber = blockNumber;
    }

    public static final Parcelable.Creator<BlockListBean> CREATOR = new Parcelable.Creator() {

        @Override
        public Object[] newArray(int size) {
            return newBeanArray(size);
        }


        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public BlockListBean readFromParcel(Parcel source){
            return new BlockListBean(source);
        }

        public BlockListBean[] newBeanArray(int size){
            return new BlockListBean[size];
        }

    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.titleRes);
        dest.writeInt(this.iconRes);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mType);
        // A null blockNumber is allowed: writeParcelable writes a null marker, and readParcelable
        // then returns null.
        dest.writeParcelable(this.blockNumber, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes: title, icon, open byte, type, then the
     * nested bean. Changing one side without the other shifts every later field.
     */
    protected BlockListBean(Parcel in) {
        this.titleRes = in.readInt();
        this.iconRes = in.readInt();
        this.open = in.readByte() != 0;
        this.mType = in.readInt();
        this.blockNumber = in.readParcelable(BlockNumberBean.class.getClassLoader());
    }

}
