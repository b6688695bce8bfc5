/*
 * A success callback bound to one ImageView. It casts each emitted value to AppsManager.AppIcon
 * and passes it with the view to dispatchApplyIcon.
 */
package app.ads;

import android.widget.ImageView;

import com.bs.common.utils.AppsManager;
import io.reactivex.functions.Consumer;

public class AppsImageLoadConsumer implements Consumer {

    private final ImageView imageView;

    public AppsImageLoadConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Object appIcon) {

        AppsManager.dispatchApplyIcon(imageView, (AppsManager.AppIcon) appIcon);
    }
}
