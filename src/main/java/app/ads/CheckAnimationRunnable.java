package app.ads;

import com.bs.fullscan.activity.FullScanFinishActivity;

/**
 * Runs the merge animation of FullScanFinishActivity after the pause that follows the check mark.
 */
public class CheckAnimationRunnable implements Runnable {
    private final FullScanFinishActivity activity;

    public CheckAnimationRunnable(FullScanFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity stays referenced until this posted runnable runs or is removed.
        FullScanFinishActivity.playMergeAnimation(activity);
    }
}
