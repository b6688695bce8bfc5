/*
 * Same descending cacheSize ordering through compareCacheItems; the Android O cache scan sorts its
 * map values with this INSTANCE, and non-CacheListItem arguments throw ClassCastException.
 */
package app.ads;

import com.bs.antivirus.model.bean.clean.CacheListItem;

import java.util.Comparator;

class CacheListItemSizeComparator
        implements Comparator
{
    public static final CacheListItemSizeComparator INSTANCE = new CacheListItemSizeComparator();

    public CacheListItemSizeComparator() {}

    public int compare(Object first, Object second)
    {
        return JunkScanner.compareCacheItems((CacheListItem)first, (CacheListItem)second);
    }
}
