/*
 * Runnable that calls RecyclePhotoAdapter.refreshCheckBoxes on the adapter it was built with, so
 * the call can be queued.
 */
package app.ads;

import com.bs.photoclean.adapter.RecyclePhotoAdapter;

public class RecyclePhotoRefreshTask implements Runnable {
    private final RecyclePhotoAdapter adapter;

    public RecyclePhotoRefreshTask(RecyclePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        RecyclePhotoAdapter.refreshCheckBoxes(adapter);
    }
}
