/*
 * One result of a duplicate-photo scan, held in three views: a map from path to bean, a list of
 * beans, and a display list where type-1 entries separate groups of type-0 entries.
 * removeDuplicatePhotoBean removes one photo from all three views. When no type-0 entry is left in
 * the photo's group, it also removes the type-1 entry above that group. Parcelling writes the map
 * as a count followed by key and Serializable pairs, then both lists with writeList.
 */
package com.bs.photoclean.entry;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 重复照片事件
 */
public class PhotoCleanEvent implements Parcelable, Serializable
{
    /**
     * Fixed serialization version; changing it breaks reading previously serialized events.
     */
    private static final long serialVersionUID = 112L;

    /**
     * 用来去重的map
     */
    private Map<String, PhotoCleanBean> mAllMap;

    /**
     * 去重后的list
     */
    private List<PhotoCleanBean> mAllList;

    /**
     * 包含photo_clean_List 和 分隔标题的list
     */
    private List<PhotoCleanBean> mAllListContainTime;

    /**
     * construct method
     *
     * @param allMap            全部文件map
     * @param allList           全部文件list
     * @param allListContainTime 全部文件list 含分隔符
     */
    public PhotoCleanEvent(Map<String, PhotoCleanBean> allMap, List<PhotoCleanBean> allList, List<PhotoCleanBean> allListContainTime)
    {
        // Stores the given collections as they are. removeDuplicatePhotoBean therefore changes the
        // caller's map and lists.
        super();
        this.mAllMap = allMap;
        this.mAllList = allList;
        this.mAllListContainTime = allListContainTime;
    }

    public Map<String, PhotoCleanBean> getAllMap()
    {
        return mAllMap;
    }

    public void setAllMap(final Map<String, PhotoCleanBean> allMap)
    {
        this.mAllMap = allMap;
    }

    public List<PhotoCleanBean> getAllList()
    {
        return mAllList;
    }

    public void setAllList(final List<PhotoCleanBean> allList)
    {
        this.mAllList = allList;
    }

    public List<PhotoCleanBean> getAllListContainTime()
    {
        return mAllListContainTime;
    }

    public void setAllListContainTime(final List<PhotoCleanBean> allListContainTime)
    {
        this.mAllListContainTime = allListContainTime;
    }

    public void removeDuplicatePhotoBean(String path)
    {
        // Nothing changes unless the map has entries and holds a bean for the path.
        if(!CollectionUtils.isEmpty(mAllMap))
        {
            PhotoCleanBean duplicatePhotoBean = mAllMap.get(path);
            if(duplicatePhotoBean != null)
            {
                mAllMap.remove(path);
                // PhotoCleanBean does not override equals, so both list removals match by
                // identity. The same instance must appear in the map and in the lists.
                mAllList.remove(duplicatePhotoBean);
                int pos = mAllListContainTime.indexOf(duplicatePhotoBean);
                if(pos >= 0)
                {
                    // The count covers type-0 entries after pos, downward until a type-1
                    // entry or the end of the list, then upward until a type-1 entry.
                    int beanCount = 0;

                    // Index of the nearest type-1 entry above pos. It stays 0 when the upward scan
                    // reaches the top without finding one, so index 0 is then the one removed.
                    int forwardPos = 0;

                    //向下找，0.如果找到1则终止
                    for(int i=pos + 1; i < mAllListContainTime.size();i++)
                    {
                        PhotoCleanBean beanTemp = mAllListContainTime.get(i);

                        if(beanTemp.getType() == 0)
                        {
                            beanCount = beanCount + 1;
                        }

                        if(beanTemp.getType() == 1)
                        {
                            break;
                        }
                    }

                    //向上找，0.如果找到1则终止
                    for(int i=pos - 1; i >= 0;i--)
                    {
                        PhotoCleanBean beanTemp = mAllListContainTime.get(i);

                        if(beanTemp.getType() == 0)
                        {
                            beanCount = beanCount + 1;
                        }

                        if(beanTemp.getType() == 1)
                        {
                            forwardPos = i;

                            break;
                        }
                    }

                    // The bean is removed first. forwardPos is always below pos, so its index
                    // still points to the same entry after this removal.
                    mAllListContainTime.remove(duplicatePhotoBean);

                    // Example: in [S0, A, S1, C], where S entries are type 1, removing C (pos 3)
                    // finds nothing below it. Above it, S1 at index 2 stops the scan with a count
                    // of 0. C is removed, then index 2 is removed, leaving [S0, A]. Removing A
                    // from [S0, A, S1, C] instead counts 0 below (S1 stops the scan) and 0 above
                    // (S0 at index 0). A and S0 are removed, leaving [S1, C].
                    if(beanCount < 1)
                    {
                        // The int argument selects List.remove(int), so this removes by index, not
                        // by object.
                        mAllListContainTime.remove(forwardPos);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The size goes first so the Parcel constructor knows how many key and value pairs to
        // read. mAllMap must be non-null here.
        dest.writeInt(this.mAllMap.size());
        for (Map.Entry<String, PhotoCleanBean> entry : this.mAllMap.entrySet())
        {
            dest.writeString(entry.getKey());
            dest.writeSerializable(entry.getValue());
        }
        // writeList stores each PhotoCleanBean through its Parcelable form. The two lists must be
        // read back in this same order.
        dest.writeList(this.mAllList);
        dest.writeList(this.mAllListContainTime);
    }

    protected PhotoCleanEvent(Parcel in)
    {
        int mAllMapSize = in.readInt();
        // Sized to the entry count read from the stream, then filled in the order the entries were
        // written.
        this.mAllMap = new HashMap<String, PhotoCleanBean>(mAllMapSize);
        for (int i = 0; i < mAllMapSize; i++)
        {
            String key = in.readString();
            PhotoCleanBean value = (PhotoCleanBean) in.readSerializable();
            this.mAllMap.put(key, value);
        }
        this.mAllList = new ArrayList<PhotoCleanBean>();
        // The class loader lets readList find PhotoCleanBean's CREATOR for each element.
        in.readList(this.mAllList, PhotoCleanBean.class.getClassLoader());
        this.mAllListContainTime = new ArrayList<PhotoCleanBean>();
        in.readList(this.mAllListContainTime, PhotoCleanBean.class.getClassLoader());
    }

    public static final Creator<PhotoCleanEvent> CREATOR = new Creator<PhotoCleanEvent>()
    {
        @Override
        public PhotoCleanEvent createFromParcel(Parcel source)
        {
            return new PhotoCleanEvent(source);
        }

        @Override
        public PhotoCleanEvent[] newArray(int size)
        {
            return new PhotoCleanEvent[size];
        }
    };
}
