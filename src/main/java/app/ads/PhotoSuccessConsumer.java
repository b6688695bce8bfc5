/*
 * Success handler for the photo Flowable: it casts each value to PhotoResult and hands it, with
 * the view, to ContactPhotoLoader.showPhoto, which checks the path tag.
 */
package app.ads;

import android.widget.ImageView;
import io.reactivex.functions.Consumer;

class PhotoSuccessConsumer implements Consumer {
    private final ImageView imageView;

    public PhotoSuccessConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object value) throws Exception {
        ContactPhotoLoader.showPhoto(this.imageView, (ContactPhotoLoader.PhotoResult) value);
    }
}
