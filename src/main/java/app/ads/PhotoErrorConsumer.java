package app.ads;

import android.widget.ImageView;

/**
 * Error callback that puts the default contact icon on the view.
 */
class PhotoErrorConsumer implements ResultConsumer3 {
    private final ImageView imageView;

    public PhotoErrorConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object value) throws Exception {
        ContactPhotoLoader.showFallbackPhoto(this.imageView, (Throwable) value);
    }
}
