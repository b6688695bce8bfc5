/*
 * Keeps one fragment reference fixed at construction; each run passes it to the static
 * ScreenShotsFragment.refreshFirstItem, so running the task again repeats the same call.
 */
package app.ads;

import com.bs.photoclean.fragment.ScreenShotsFragment;

/**
 * Runnable that hands the given fragment to ScreenShotsFragment.refreshFirstItem.
 */
public class ScreenShotsRefreshTask implements Runnable {
    private final ScreenShotsFragment fragment;
    public ScreenShotsRefreshTask(ScreenShotsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        ScreenShotsFragment.refreshFirstItem(fragment);
    }
}
