/*
 * Gives scanJunkFromAssets one shared INSTANCE to sort with; compare casts both raw arguments, so
 * any other element type throws ClassCastException.
 */
package app.ads;

import com.bs.antivirus.model.bean.clean.ADJunkFolder;

import java.util.Comparator;

/**
 * Sorts ADJunkFolder values by cacheSize, largest first, using compareJunkInfos.
 */
class JunkInfoComparator
        implements Comparator
{
    public static final JunkInfoComparator INSTANCE = new JunkInfoComparator();

    public JunkInfoComparator() {}

    public int compare(Object first, Object second)
    {
        return JunkScanner.compareJunkInfos((ADJunkFolder)first, (ADJunkFolder)second);
    }
}
