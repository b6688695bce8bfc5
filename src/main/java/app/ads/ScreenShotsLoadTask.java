/*
 * Keeps one fragment reference fixed at construction; each run passes it to the static
 * ScreenShotsFragment.notifyFirstItemChanged, so running the task again repeats the same call.
 */
package app.ads;

import com.bs.photoclean.fragment.ScreenShotsFragment;

/**
 * Runnable that hands the given fragment to ScreenShotsFragment.notifyFirstItemChanged.
 */
public class ScreenShotsLoadTask implements Runnable {
    private final ScreenShotsFragment fragment;
    public ScreenShotsLoadTask(ScreenShotsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        ScreenShotsFragment.notifyFirstItemChanged(fragment);
    }
}
