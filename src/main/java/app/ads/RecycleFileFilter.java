package app.ads;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists only bin entries; without it the .nomedia marker would be parsed and fail.
 */
class RecycleFileFilter implements FileFilter {
    public static final RecycleFileFilter INSTANCE = new RecycleFileFilter();

    public RecycleFileFilter() {}

    /**
     * Tests whether or not the specified abstract pathname should be
     * included in a pathname list.
     *
     * @param pathname The abstract pathname to be tested
     * @return <code>true</code> if and only if <code>pathname</code>
     * should be included
     */
    @Override
    public boolean accept(File pathname) {
        return RecycleBinManager.isRecycleFile(pathname);
    }
}
