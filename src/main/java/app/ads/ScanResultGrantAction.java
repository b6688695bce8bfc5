/*
 * Permission-library Action holding the scan result activity and navigation flag from
 * construction. onAction forwards both, with the permission list it receives, to
 * AntivirusScanResultActivity.callStartFullScan.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.AntivirusScanResultActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class ScanResultGrantAction implements Action<List<String>> {
    private final AntivirusScanResultActivity activity;
    private final boolean navigationMode;

    public ScanResultGrantAction(AntivirusScanResultActivity activity, boolean navigationMode) {
        this.activity = activity;
        this.navigationMode = navigationMode;
    }

    @Override
    public void onAction(List<String> permissions) {
        AntivirusScanResultActivity.callStartFullScan(activity, navigationMode, permissions);
    }
}
