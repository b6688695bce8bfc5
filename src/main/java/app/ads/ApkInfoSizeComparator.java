/*
 * Raw Comparator singleton that casts both arguments to ApkInfo and hands them to
 * JunkScanner.compareApkInfos, ordering larger sizes first.
 */
package app.ads;

import com.bs.antivirus.model.bean.clean.ApkInfo;

import java.util.Comparator;

class ApkInfoSizeComparator
        implements Comparator
{
    public static final ApkInfoSizeComparator INSTANCE = new ApkInfoSizeComparator();

    public ApkInfoSizeComparator() {}

    public int compare(Object first, Object second)
    {
        return JunkScanner.compareApkInfos((ApkInfo)first, (ApkInfo)second);
    }
}
