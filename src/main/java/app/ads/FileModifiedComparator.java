package app.ads;

import java.io.File;
import java.util.Comparator;

/**
 * Raw Comparator over File; sorts newest modification first, and other types throw
 * ClassCastException.
 */
class FileModifiedComparator implements Comparator {
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

    public FileModifiedComparator() {}

    /**
     * Compares two {@link File}s.
     *
     * @param o1 The first object used in the comparison
     * @param o2 The second object used in the comparison
     * @return See {@link RecycleBinManager#compareByModified(File, File)}
     */
    @Override
    public int compare(Object o1, Object o2) {
        return RecycleBinManager.compareByModified(
                (File) o1,
                (File) o2
        );
    }
}
