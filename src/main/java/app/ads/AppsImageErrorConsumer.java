/*
 * An error callback bound to one ImageView. When an icon load fails, it passes the view and the
 * Throwable to AppsManager.dispatchShowDefaultIconOnError.
 */
package app.ads;

import android.widget.ImageView;

import com.bs.common.utils.AppsManager;
import io.reactivex.functions.Consumer;

public class AppsImageErrorConsumer implements Consumer {

    private final ImageView imageView;

    public AppsImageErrorConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object throwable) {
        AppsManager.dispatchShowDefaultIconOnError(imageView, (Throwable) throwable);
    }
}
