/*
 * Runnable that calls AntivirusScanActivity.notifyNoNetwork for the activity captured at
 * construction, holding that activity for as long as the runnable lives.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;

public class ScanRunnable implements Runnable {
    private final AntivirusScanActivity activity;

    public ScanRunnable(AntivirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AntivirusScanActivity.notifyNoNetwork(activity);
    }
}
