package app.ads;

/**
 * Gson bean of one entry of assets/screenshot.json: a screenshot folder given relative to the
 * external storage root; the absolute path is set after loading.
 */
public class ScreenshotItem {

    private String relativePath;
    private String absolutePath;

    public String getRelativePath() {
        return relativePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
