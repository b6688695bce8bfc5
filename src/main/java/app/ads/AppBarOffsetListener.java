/*
 * Forwards every AppBarLayout offset change, with the layout and the new offset, to the static
 * WhatsCleanActivity.dispatchAppBarOffset for the activity captured at construction.
 */
package app.ads;

import android.support.design.widget.AppBarLayout;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final WhatsCleanActivity activity;

    public AppBarOffsetListener(WhatsCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        WhatsCleanActivity.dispatchAppBarOffset(activity, layout, offset);
    }
}
