package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;

/**
 * Runs the fly animation of JunkCleanFinishActivity after the pause that follows the check mark.
 */
public class CheckDelayTask implements Runnable {
    private final JunkCleanFinishActivity activity;

    public CheckDelayTask(JunkCleanFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity stays referenced until this posted runnable runs or is removed.
        JunkCleanFinishActivity.startFlyAnimation(activity);
    }
}
