/*
 * Error handler for the photo Flowable: it casts the value to Throwable and lets
 * ContactPhotoLoader.showFallbackPhoto put the default icon on the view.
 */
package app.ads;

import android.widget.ImageView;
import io.reactivex.functions.Consumer;

class PhotoErrorConsumer implements Consumer {
    private final ImageView imageView;

    public PhotoErrorConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object value) throws Exception {
        ContactPhotoLoader.showFallbackPhoto(this.imageView, (Throwable) value);
    }
}
