/*
 * Holds the recycle bin contents in four views that must stay consistent: a map from path to
 * entry, a plain list, a list mixing entries with header rows, and a map from formatted date to
 * that day's entries. The setters replace whole collections. removePhoto is the one method that
 * edits them: it drops an entry by path from all four, and also removes any header row or date key
 * left without entries. The collections are held by reference, so the caller's own collections
 * change with them.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoRecycleBean;

import java.util.List;
import java.util.Map;

/**
 * @Description:回收站数据保存的容器
 */
public class PhotoRecycleStore {
    /**
     * Keyed by file path; removePhoto uses it to find the entry, and no getter exposes it.
     */
    private Map<String, PhotoRecycleBean> mAllMap;
    private List<PhotoRecycleBean> mAllList;
    private Map<String, List<PhotoRecycleBean>> dateMap;
    /**
     * Going by how removePhoto scans it, type 1 rows bound each group of type 0 entries.
     */
    private List<PhotoRecycleBean> mAllListContainTime;

    public PhotoRecycleStore(Map<String, PhotoRecycleBean> mAllMap, List<PhotoRecycleBean> mAllList, List<PhotoRecycleBean> mAllListContainTime,
                             Map<String, List<PhotoRecycleBean>> dateMap) {
        this.mAllMap = mAllMap;
        this.mAllList = mAllList;
        this.dateMap = dateMap;
        this.mAllListContainTime = mAllListContainTime;
    }

    public void setAllMap(Map<String, PhotoRecycleBean> mAllMap) {
        this.mAllMap = mAllMap;
    }

    public List<PhotoRecycleBean> getAllList() {
        return mAllList;
    }

    public void setAllList(List<PhotoRecycleBean> mAllList) {
        this.mAllList = mAllList;
    }

    public List<PhotoRecycleBean> getAllListContainTime() {
        return mAllListContainTime;
    }

    public void setAllListContainTime(List<PhotoRecycleBean> mAllListContainTime) {
        this.mAllListContainTime = mAllListContainTime;
    }

    public Map<String, List<PhotoRecycleBean>> getDateMap() {
        return dateMap;
    }

    public void setDateMap(Map<String, List<PhotoRecycleBean>> dateMap) {
        this.dateMap = dateMap;
    }

    /**
     * Does nothing when the map is empty or the path is unknown.
     */
    public void removePhoto(String path) {
        if (!CollectionUtils.isMapEmpty(mAllMap)) {
            PhotoRecycleBean removePhoto = mAllMap.get(path);
            if (removePhoto != null) {
                // 移除All Map集合对应的数据
                mAllMap.remove(path);
                // 移除All集合的数据
                mAllList.remove(removePhoto);
                // 移除 AllContainTime集合的数据
                int position = mAllListContainTime.indexOf(removePhoto);
                if (position >= 0) {
                    // Counts the other entries in the removed entry's group, scanning both ways to
                    // the nearest type 1 row.
                    int count = 0;
                    // The forward scan starts after the removed item and runs to the end of the list.
                    for (int i = position + 1; i < mAllListContainTime.size(); i++) {
                        if (mAllListContainTime.get(i).getType() == 0) {
                            count++;
                        }
                        if (mAllListContainTime.get(i).getType() == 1) {
                            break;
                        }
                    }

                    // Ends as the index of the group's type 1 row, or 0 when the backward scan
                    // finds none. It lies before position, so removing the entry first does not
                    // shift it.
                    int headPosition = 0;
                    for (int i = position - 1; i >= 0; i--) {
                        headPosition = i;
                        if (mAllListContainTime.get(i).getType() == 0) {
                            count++;
                        }
                        if (mAllListContainTime.get(i).getType() == 1) {
                            break;
                        }
                    }
                    mAllListContainTime.remove(removePhoto);

                    // Example: in [H, A, B, H, C], removing C counts 0, so the second H at index 3
                    // is removed too; removing A counts B and keeps its header.
                    if (count < 1) {
                        mAllListContainTime.remove(headPosition);
                    }
                }
                // 移除DateMap集合的数据
                String removeKey = DateTimeUtils.formatDate(removePhoto.getDate());
                List<PhotoRecycleBean> removeList = dateMap.get(removeKey);
                // The date key is dropped once its list becomes empty, or at once when it had no
                // entries.
                if (!CollectionUtils.isEmpty(removeList)) {
                    removeList.remove(removePhoto);
                    if (CollectionUtils.isEmpty(removeList)) {
                        dateMap.remove(removeKey);
                    }
                } else {
                    dateMap.remove(removeKey);
                }
            }
        }
    }




}
