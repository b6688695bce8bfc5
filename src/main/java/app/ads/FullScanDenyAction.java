/*
 * Permission-library Action that casts its argument to a List and passes it, with the
 * FullScanActivity captured at construction, to the static showRandHintFor.
 */
package app.ads;

import com.bs.fullscan.activity.FullScanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class FullScanDenyAction implements Action {
    private final FullScanActivity activity;

    public FullScanDenyAction(FullScanActivity fullscanactivity) {
        this.activity = fullscanactivity;
    }

    @Override
    public void onAction(Object val) {
        FullScanActivity.showRandHintFor(this.activity, (List) val);
    }
}
