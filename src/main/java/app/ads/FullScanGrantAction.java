/*
 * Permission-library Action that, when run, casts its argument to a List and forwards it with the
 * captured activity, boolean and Intent to FullScanActivity.launchAfterWatchFor.
 */
package app.ads;

import android.content.Intent;

import com.bs.fullscan.activity.FullScanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class FullScanGrantAction implements Action {
    private final FullScanActivity activity;
    /**
     * Holds the constructor's isDown argument unchanged; it is only read when onAction forwards
     * it.
     */
    private final boolean flag;
    private final Intent intent;

    public FullScanGrantAction(FullScanActivity activity, boolean isDown, Intent intent) {
        this.activity = activity;
        this.flag = isDown;
        this.intent = intent;
    }

    @Override
    public void onAction(Object val) {
        FullScanActivity.launchAfterWatchFor(this.activity, this.flag, this.intent, (List) val);
    }
}
