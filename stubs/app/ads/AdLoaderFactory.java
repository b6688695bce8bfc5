// Stand-in for the bestgo ads plugin's AdLoaderFactory (reached as app.ads.AdLoaderFactory): hands
// out the Universal Image Loader the plugin's views load their pictures with, set up with its
// default configuration the first time.
package app.ads;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AdLoaderFactory {

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
