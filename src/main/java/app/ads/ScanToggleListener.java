/*
 * BooleanCallback that passes the toggled state, together with the stored Context, to
 * AntivirusScanActivity.open.
 */
package app.ads;

import android.content.Context;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;

public class ScanToggleListener implements BooleanCallback {
    private final Context context;

    public ScanToggleListener(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(boolean opened) {
        AntivirusScanActivity.open(context, opened);
    }
}
