package app.ads;

/**
 * Immutable storage summary with byte counts, labels and a path. Free bytes and path are stored
 * but have no getters.
 */
public class DownloadRecord {
    private long totalBytes;
    private long usedBytes;
    private long freeBytes;
    private String title;
    private String subtitle;
    private String path;

    public DownloadRecord(long totalBytes, long usedBytes, long freeBytes, String title, String subtitle, String path) {
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
        this.freeBytes = freeBytes;
        this.title = title;
        this.subtitle = subtitle;
        this.path = path;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getUsedBytes() {
        return usedBytes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
