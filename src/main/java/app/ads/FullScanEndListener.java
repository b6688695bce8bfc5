/*
 * CheckView end callback that, when the view reports its end, calls
 * FullScanFinishActivity.scheduleCheckAnimation with the activity captured at construction.
 */
package app.ads;

import com.bs.antivirus.widget.CheckView;
import com.bs.fullscan.activity.FullScanFinishActivity;

public class FullScanEndListener implements CheckView.OnEndListener {
    private final FullScanFinishActivity activity;

    public FullScanEndListener(FullScanFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        FullScanFinishActivity.scheduleCheckAnimation(this.activity);
    }
}
