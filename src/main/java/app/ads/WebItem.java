package app.ads;

import android.graphics.drawable.Drawable;

/**
 * A site shortcut on the browser home screen.
 */
public class WebItem {
    private Drawable icon;
    private String name;
    private String url;

    /**
     * The fields are set only here and there are no setters, so a changed shortcut needs a new
     * item.
     */
    public WebItem(Drawable icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
