/*
 * Keeps one fragment reference fixed at construction; each run passes it to the static
 * BlurryPhotosFragment.refreshFirstItemOf, so running the task again repeats the same call.
 */
package app.ads;

import com.bs.photoclean.fragment.BlurryPhotosFragment;

/**
 * Runnable that hands the given fragment to BlurryPhotosFragment.refreshFirstItemOf.
 */
public class BlurryPhotosRefreshTask implements Runnable {
    private final BlurryPhotosFragment fragment;
    public BlurryPhotosRefreshTask(BlurryPhotosFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        BlurryPhotosFragment.refreshFirstItemOf(fragment);
    }
}
