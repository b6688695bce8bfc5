package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.app.Dialog;

/**
 * A dialog without a title that keeps its content view typed, so the caller can update it while
 * the dialog shows.
 */
public class ContentViewDialog<T extends View> extends Dialog {

    private T contentView;

    public ContentViewDialog(@NonNull Context context) {
        super(context);
        // A window feature must be requested before any content is set, which is why it is
        // requested here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Unchecked cast: a view that is not a T fails only where getContentView's result is used.
        contentView = (T) view;
    }

    public T getContentView() {
        return contentView;
    }
}
