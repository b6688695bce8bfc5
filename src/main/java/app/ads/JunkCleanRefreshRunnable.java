/*
 * Runnable that calls JunkCleanActivity.handleDataAnimation on the activity captured at
 * construction each time it runs.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanRefreshRunnable implements Runnable {
    private final JunkCleanActivity activity;

    public JunkCleanRefreshRunnable(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JunkCleanActivity.handleDataAnimation(activity);
    }
}
