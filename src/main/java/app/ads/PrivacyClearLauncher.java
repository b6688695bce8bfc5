package app.ads;

import android.content.Context;

import com.bs.browser.PrivacyClearActivity;

/**
 * Opens PrivacyClearActivity once the full-screen ad step is over.
 */
public class PrivacyClearLauncher implements BooleanCallback {
    private final Context context;

    public PrivacyClearLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(boolean isFullAd) {
        PrivacyClearActivity.launchIntent(context, isFullAd);
    }
}
