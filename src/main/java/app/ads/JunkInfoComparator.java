package app.ads;

import com.bs.antivirus.model.bean.clean.ADJunkInfo2;

import java.util.Comparator;

/**
 * Sorts ADJunkInfo2 values by cacheSize, largest first, using compareJunkInfos.
 */
class JunkInfoComparator
        implements Comparator
{
    public static final JunkInfoComparator INSTANCE = new JunkInfoComparator();

    public JunkInfoComparator() {}

    public int compare(Object first, Object second)
    {
        return JunkScanner.compareJunkInfos((ADJunkInfo2)first, (ADJunkInfo2)second);
    }
}
