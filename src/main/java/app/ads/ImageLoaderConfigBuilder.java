/*
 * Holds an image loader and a locale, both set through the nested AlbumConfigBuilder. When build
 * runs, unset or null values fall back to ImageLoader.NONE and the default locale. The config
 * exposes only its loader.
 */
package app.ads;

import android.content.Context;

import java.util.Locale;

public class ImageLoaderConfigBuilder {

    private ImageLoader imageLoader;

    private Locale mLocale;

    /**
     * Null values are replaced here, so getImageLoader never returns null.
     */
    private ImageLoaderConfigBuilder(AlbumConfigBuilder builder) {
        this.imageLoader = builder.imageLoader == null ? ImageLoader.NONE : builder.imageLoader;
        // Locale.getDefault is read when build runs, not when the builder is created.
        this.mLocale = builder.mLocale == null ? Locale.getDefault() : builder.mLocale;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static AlbumConfigBuilder newBuilder(Context context) {
        return new AlbumConfigBuilder(context);
    }

    public static final class AlbumConfigBuilder {


        private ImageLoader imageLoader;

        private Locale mLocale;

        private AlbumConfigBuilder(Context context) {

        }

        /**
         * Picture loader.
         */
        public AlbumConfigBuilder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * Passing null leaves the default-locale fallback in place when build runs.
         */
        public AlbumConfigBuilder setLocale(Locale locale) {
            this.mLocale = locale;
            return this;
        }

        /**
         * Create config.
         */
        public ImageLoaderConfigBuilder build() {
            // Each call makes a new config from the builder's current values, so the builder can
            // be reused.
            return new ImageLoaderConfigBuilder(this);
        }
    }
}
