/*
 * Loads an image into an ImageView, either from an AlbumFile or from a path.
 */
package app.ads;

import android.widget.ImageView;

import com.bs.photoclean.entry.AlbumFile;

public interface ImageLoader {

    void loadImage(ImageView imageView, AlbumFile imageFile);

    void loadImage(ImageView imageView, String imagePath);

    /**
     * No-op loader that ImageLoaderConfigBuilder falls back to when none is set; both methods
     * ignore their arguments.
     */
    ImageLoader NONE = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, AlbumFile imageFile) {

        }

        @Override
        public void loadImage(ImageView imageView, String imagePath) {

        }
    };
}
