/*
 * On the first call, starts one background daemon thread that runs UpdateRunnable and keeps it for
 * later calls. Every call then starts the BB service and ignores any exception it throws.
 */
package app.ads;

import android.content.Context;

import com.bestgo.adsplugin.ads.service.BB;

public class UpdateManager {

    private static Thread updateThread;

    public static void startUpdate(Context context) {

        if (updateThread == null) {
            updateThread = new Thread(new UpdateRunnable(context),
                                      "UpdateThread");
            updateThread.setPriority(Thread.NORM_PRIORITY);
            updateThread.setDaemon(true);
            updateThread.start();
        }

        try {
            BB.start(context);
        } catch (Exception e) {
        }

    }
}
