/*
 * Minimal file contract exposing a size and a path.
 */
package app.ads;

public interface FileEntry {

    long getSize();

    String getPath();
}
