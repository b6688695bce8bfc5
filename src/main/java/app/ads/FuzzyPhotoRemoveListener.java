/*
 * Routes each click to FuzzyPhotoAdapter.callOnDeleteClick, passing the adapter held from
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.FuzzyPhotoAdapter;

public class FuzzyPhotoRemoveListener implements View.OnClickListener {
    private final FuzzyPhotoAdapter adapter;

    public FuzzyPhotoRemoveListener(FuzzyPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FuzzyPhotoAdapter.callOnDeleteClick(adapter, v);
    }
}
