package app.ads;

/**
 * Gson bean of one entry of assets/screenshot.json: a screenshot folder given relative to the
 * external storage root; after loading, the path is replaced by the absolute one.
 */
public class ScreenshotItem {

    private String path;

    public String getPath() {
        return path;
    }

    /**
     * Also used after loading to put the absolute path in place of the relative one.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
