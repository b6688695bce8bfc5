/*
 * Turns a BooleanCallback toggle into a launch of JunkCleanFinishActivity. The five values
 * captured at construction are passed through unchanged, and the toggled flag is added as the last
 * argument.
 */
package app.ads;

import android.content.Context;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;

public class AdShowCallback implements BooleanCallback {
    private final Context context;
    private final String title;
    private final boolean showBanner;
    private final int count;
    private final String summary;

    public AdShowCallback(Context context, String title, boolean showBanner, int count, String summary) {
        this.context = context;
        this.title = title;
        this.showBanner = showBanner;
        this.count = count;
        this.summary = summary;
    }

    /**
     * Every call starts another launch, because no state records an earlier toggle.
     */
    @Override
    public void onToggled(boolean showNextAd) {
        JunkCleanFinishActivity.launch(context, title, showBanner, count, summary, showNextAd);
    }
}
