/*
 * Forwards a compound button's check change to the static
 * DuplicatePhotoAdapter.callSelectAllItems, passing the adapter given at construction, the button
 * and its new checked state.
 */
package app.ads;

import android.widget.CompoundButton;

import com.bs.photoclean.adapter.DuplicatePhotoAdapter;

public class DuplicatePhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final DuplicatePhotoAdapter adapter;

    public DuplicatePhotoCheckListener(DuplicatePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DuplicatePhotoAdapter.callSelectAllItems(adapter, buttonView, isChecked);
    }
}
