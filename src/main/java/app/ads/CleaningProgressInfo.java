/*
 * Payload of code-51 events: the item being cleaned and the scanner's total size at the moment the
 * event is posted.
 */
package app.ads;

public class CleaningProgressInfo {
    private String path;
    private long size;

    public CleaningProgressInfo(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
