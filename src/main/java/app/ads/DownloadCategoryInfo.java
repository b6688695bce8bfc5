package app.ads;

/**
 * Holder for a single download category name.
 */
public class DownloadCategoryInfo {

    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
