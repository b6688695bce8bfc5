/*
 * Runnable wrapper that calls JunkCleanActivity.handleStartScan on the activity given at
 * construction.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanStartRunnable implements Runnable {
    private final JunkCleanActivity activity;

    public JunkCleanStartRunnable(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JunkCleanActivity.handleStartScan(activity);
    }
}
