package app.ads;

import android.graphics.Bitmap;

/**
 * Row data for one downloaded file. thumbnail and selected are write-only here, and selection is
 * tracked by the adapter instead.
 */
public class DownloadItem {

    private String category;
    private String format;
    private String name;
    private String sizeText;
    private Bitmap thumbnail;
    private String path;
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The adapter compares format with "Other" and with localized strings, so a null value throws
     * when the row is drawn.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }


    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public String getFormat() {
        return format;
    }

    public String getName() {
        return name;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getPath() {
        return path;
    }

}
