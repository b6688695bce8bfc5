/*
 * Forwards each click to DuplicatePhotoAdapter.callOnDeleteClick, passing the adapter given at
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.DuplicatePhotoAdapter;

public class DuplicatePhotoRemoveListener implements View.OnClickListener {
    private final DuplicatePhotoAdapter adapter;

    public DuplicatePhotoRemoveListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DuplicatePhotoAdapter.callOnDeleteClick(adapter, v);
    }
}
