package app.ads;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by last-modified time, delegating to FileUtils so both sort the same
 * way.
 */
class FileRecencyComparator implements Comparator<File>{
    /**
     * Stateless, so one shared instance serves every sort.
     */
    public static final FileRecencyComparator INSTANCE = new FileRecencyComparator();

    @Override
    public int compare(File f1, File f2) {
        return FileUtils.compareByLastModifiedDesc(f1,f2);
    }
}
