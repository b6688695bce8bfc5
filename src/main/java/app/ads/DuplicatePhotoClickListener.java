/*
 * Forwards each click to DuplicatePhotoAdapter.callOnItemCheckChanged, passing the adapter given
 * at construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.DuplicatePhotoAdapter;

public class DuplicatePhotoClickListener implements View.OnClickListener {
    private final DuplicatePhotoAdapter adapter;

    public DuplicatePhotoClickListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DuplicatePhotoAdapter.callOnItemCheckChanged(adapter, v);
    }
}
