/*
 * Tracks whether the app is in the foreground by counting activities created and started through
 * lifecycle callbacks. The listener gets onFirstActivityCreated when the created count reaches
 * one. It gets onForeground when the started count goes from zero to one, and onBackground when
 * that count drops back to zero. isInForeground and isInBackground both read the same started
 * count.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private ForegroundListener listener;
    /**
     * Started minus stopped activities; a positive value means at least one activity has started
     * and not yet stopped.
     */
    private int startedCount;
    private int createdCount;

    public ForegroundTracker(@NonNull ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
        // This fires again after every activity has been destroyed and a new one is created,
        // because the count returns to zero first.
        if (createdCount == 1 && listener != null) {
            listener.onFirstActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdCount--;
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    public boolean isInBackground() {
        return startedCount <= 0;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();

        void onFirstActivityCreated(Activity activity);
    }
}
