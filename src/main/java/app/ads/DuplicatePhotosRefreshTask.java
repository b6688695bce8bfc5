/*
 * Keeps one fragment reference fixed at construction; each run passes it to the static
 * DuplicatePhotosFragment.refreshFirstItemOf, so running the task again repeats exactly that call.
 */
package app.ads;

import com.bs.photoclean.fragment.DuplicatePhotosFragment;

/**
 * Runnable that hands the given fragment to DuplicatePhotosFragment.refreshFirstItemOf.
 */
public class DuplicatePhotosRefreshTask implements Runnable {
    private final DuplicatePhotosFragment fragment;
    public DuplicatePhotosRefreshTask(DuplicatePhotosFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        DuplicatePhotosFragment.refreshFirstItemOf(fragment);
    }
}
