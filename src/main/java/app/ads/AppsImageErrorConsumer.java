package app.ads;

import android.widget.ImageView;

import com.bs.common.utils.AppsManager;

/**
 * Shows the default icon in the image view when the icon fails to load; the value must be a
 * Throwable.
 */
public class AppsImageErrorConsumer implements ResultConsumer3 {

    private final ImageView imageView;

    public AppsImageErrorConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object throwable) {
        AppsManager.showDefaultIconOnError2(imageView, (Throwable) throwable);
    }
}
