/*
 * Runnable that, each time it runs, calls BatterySaverActivity.dismissDialogOf on the activity it
 * was built with.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity;

public class BatterySaverStartTask implements Runnable {
    private final BatterySaverActivity activity;
    public BatterySaverStartTask(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BatterySaverActivity.dismissDialogOf(activity);
    }
}
