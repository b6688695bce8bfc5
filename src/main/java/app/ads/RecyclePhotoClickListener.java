/*
 * Forwards each click to RecyclePhotoAdapter.handleCheckBoxClick, passing the adapter given at
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.RecyclePhotoAdapter;

public class RecyclePhotoClickListener implements View.OnClickListener {
    private final RecyclePhotoAdapter adapter;

    public RecyclePhotoClickListener(RecyclePhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RecyclePhotoAdapter.handleCheckBoxClick(adapter, v);
    }
}
