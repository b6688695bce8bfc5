/*
 * Stateless FileFilter, shared through INSTANCE, that accepts only directories by delegating to
 * SdCardFileObserver.isFolder; watchTree uses it to list subdirectories.
 */
package app.ads;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    public final static DirectoryFilter INSTANCE = new DirectoryFilter();

    public DirectoryFilter() {
    }

    @Override
    public boolean accept(File myfile) {
        return SdCardFileObserver.isFolder(myfile);
    }
}
