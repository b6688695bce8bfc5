/*
 * Keeps one fragment reference fixed at construction; each run passes it to the static
 * DuplicatePhotosFragment.notifyFirstItemOf, so running the task again repeats exactly that call.
 */
package app.ads;

import com.bs.photoclean.fragment.DuplicatePhotosFragment;

/**
 * Runnable that hands the given fragment to DuplicatePhotosFragment.notifyFirstItemOf.
 */
public class DuplicatePhotosLoadTask implements Runnable {
    private final DuplicatePhotosFragment fragment;
    public DuplicatePhotosLoadTask(DuplicatePhotosFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        DuplicatePhotosFragment.notifyFirstItemOf(fragment);
    }
}
