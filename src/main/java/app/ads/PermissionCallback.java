/*
 * BooleanCallback that, when toggled, calls WhatsCleanActivity.launchActivity with the captured
 * activity and the toggled value.
 */
package app.ads;

import android.app.Activity;

import com.bs.whatsclean.ui.activity.WhatsCleanActivity;

public class PermissionCallback implements BooleanCallback {
    private final Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean b) {
        WhatsCleanActivity.launchActivity(activity, b);

    }
}
