/*
 * Starts services, deferring those requested from non-Activity contexts on API 26 and later.
 * Deferred intents wait in a static list until flushPendingIntents is called with a context. Below
 * API 26, startServiceSafely starts directly and flushPendingIntents returns without touching the
 * list. Adding and flushing are synchronized on the class.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class ServiceStarter {
    private static ArrayList<Intent> pendingIntents = new ArrayList<>();

    public static synchronized void queuePendingIntent(Intent i) {
        pendingIntents.add(i);
    }

    public static synchronized void flushPendingIntents(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // The list is cleared only after every queued intent has started. If one start throws, the
        // loop stops and all entries stay queued.
        try {
            for (Intent i : pendingIntents) {
                Log.d("ServiceUtils", "startService, " + i);
                context.startService(i);
            }
            pendingIntents.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void startServiceSafely(Context context, Intent i) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (context instanceof Activity) {
                    context.startService(i);
                } else {
                    queuePendingIntent(i);
                }
            } else {
                context.startService(i);
            }
        } catch (Exception e) {
        }
    }
}
