/*
 * Raw comparator that casts both arguments to ProcessInfo and orders them by memory size, largest
 * first, through ProcessInfoProvider.compareByMemory.
 */
package app.ads;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import java.util.Comparator;

class MemorySizeComparator implements Comparator{
    public static final MemorySizeComparator INSTANCE = new MemorySizeComparator();
    public MemorySizeComparator(){}
    @Override
    public int compare(Object lhs, Object rhs) {
        return ProcessInfoProvider.compareByMemory((ProcessInfo)lhs,(ProcessInfo)rhs);

    }
}
