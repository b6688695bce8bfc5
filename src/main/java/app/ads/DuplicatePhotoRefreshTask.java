/*
 * Runnable that calls DuplicatePhotoAdapter.callRefreshCheckBoxes on the adapter it was built
 * with, so that call can be queued for later.
 */
package app.ads;

import com.bs.photoclean.adapter.DuplicatePhotoAdapter;

public class DuplicatePhotoRefreshTask implements Runnable {
    private final DuplicatePhotoAdapter adapter;

    public DuplicatePhotoRefreshTask(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        DuplicatePhotoAdapter.callRefreshCheckBoxes(adapter);
    }
}
