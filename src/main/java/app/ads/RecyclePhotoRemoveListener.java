/*
 * Forwards each click to RecyclePhotoAdapter.handleDeleteClick, passing the adapter given at
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.RecyclePhotoAdapter;

public class RecyclePhotoRemoveListener implements View.OnClickListener {
    private final RecyclePhotoAdapter adapter;

    public RecyclePhotoRemoveListener(RecyclePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RecyclePhotoAdapter.handleDeleteClick(adapter, v);
    }
}
