/*
 * Runnable that calls JunkCleanActivity.handleBottomAnimation on the activity captured at
 * construction each time it runs.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanResetRunnable implements Runnable {
    private final JunkCleanActivity activity;

    public JunkCleanResetRunnable(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JunkCleanActivity.handleBottomAnimation(activity);
    }
}
