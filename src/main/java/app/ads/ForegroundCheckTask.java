package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment;

/**
 * Runs after the app lock screen has stopped, to start the lock monitor again when the overlay
 * permission allows it.
 */
public class ForegroundCheckTask implements Runnable {
    private final AppLockFragment fragment;

    public ForegroundCheckTask(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only the fragment given at construction is refreshed; the task holds on to it until it
        // runs.
        AppLockFragment.refreshFloatLockOf(fragment);
    }
}
