/*
 * Wraps JunkCleanActivity.handleFinish for the activity captured at construction as a Runnable, so
 * it can be posted or scheduled.
 */
package app.ads;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanCompleteRunnable implements Runnable {
    private final JunkCleanActivity activity;

    public JunkCleanCompleteRunnable(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JunkCleanActivity.handleFinish(activity);
    }
}
