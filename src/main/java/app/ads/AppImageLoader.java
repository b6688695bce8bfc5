/*
 * Holds one process-wide ImageLoaderConfigBuilder; setInstance only takes effect while nothing is
 * stored, and later calls log a warning and change nothing.
 */
package app.ads;

import android.util.Log;

public final class AppImageLoader {

    private static ImageLoaderConfigBuilder instance;

    public static void setInstance(ImageLoaderConfigBuilder imageLoaderConfigBuilder) {
        if (AppImageLoader.instance == null) {
            AppImageLoader.instance = imageLoaderConfigBuilder;
        } else {
            Log.w("Album",
                    new IllegalStateException("Illegal operation, only allowed to configure once."));
        }
    }

    /**
     * If nothing was set yet, this stores a default config whose loader draws nothing, and any
     * setInstance call after that is ignored.
     */
    public static ImageLoaderConfigBuilder getInstance() {
        if (AppImageLoader.instance == null) {
            AppImageLoader.instance = ImageLoaderConfigBuilder.newBuilder(null).build();
        }
        return AppImageLoader.instance;
    }
}
