/*
 * Keeps one fragment reference fixed at construction; each run passes it to the static
 * BlurryPhotosFragment.notifyFirstItemOf, so running the task again repeats the same call.
 */
package app.ads;

import com.bs.photoclean.fragment.BlurryPhotosFragment;

/**
 * Runnable that hands the given fragment to BlurryPhotosFragment.notifyFirstItemOf.
 */
public class BlurryPhotosLoadTask implements Runnable {
    private final BlurryPhotosFragment fragment;
    public BlurryPhotosLoadTask(BlurryPhotosFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        BlurryPhotosFragment.notifyFirstItemOf(fragment);
    }
}
