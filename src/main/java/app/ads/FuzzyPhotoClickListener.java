/*
 * Routes each click to FuzzyPhotoAdapter.callOnItemCheckChanged, passing the adapter held from
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.FuzzyPhotoAdapter;

public class FuzzyPhotoClickListener implements View.OnClickListener {
    private final FuzzyPhotoAdapter adapter;

    public FuzzyPhotoClickListener(FuzzyPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FuzzyPhotoAdapter.callOnItemCheckChanged(adapter, v);
    }
}
