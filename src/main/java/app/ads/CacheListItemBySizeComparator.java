/*
 * Raw Comparator singleton that casts both arguments to CacheListItem and delegates to
 * compareCacheItemsBySize, giving descending cacheSize; the reflective PackageManager cache scan
 * sorts with it.
 */
package app.ads;

import com.bs.antivirus.model.bean.clean.CacheListItem;

import java.util.Comparator;

class CacheListItemBySizeComparator
        implements Comparator
{
    public static final CacheListItemBySizeComparator INSTANCE = new CacheListItemBySizeComparator();

    public CacheListItemBySizeComparator() {}

    public int compare(Object first, Object second)
    {
        return JunkScanner.compareCacheItemsBySize((CacheListItem)first, (CacheListItem)second);
    }
}
