/*
 * Declares the view and presenter pair for a screen that shows a list of app icons.
 */
package app.ads;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface AppIconContract {
    interface View2 extends BaseViewContract {
        void showIcons(List<Drawable> icons);

        void showError();
    }

    interface Presenter extends app.ads.Presenter<View2> {
    }
}
