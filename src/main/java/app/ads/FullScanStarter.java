/*
 * BooleanCallback that passes the captured Context and the toggled boolean straight to
 * FullScanActivity.openFullScan on each toggle.
 */
package app.ads;

import android.content.Context;

import com.bs.fullscan.activity.FullScanActivity;

public class FullScanStarter implements BooleanCallback {
    private final Context context;

    public FullScanStarter(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(boolean flag) {
        FullScanActivity.openFullScan(this.context, flag);
    }
}
