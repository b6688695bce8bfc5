/*
 * Forwards each click to ScreenShotAdapter.handleDeleteClick, passing the adapter given at
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.ScreenShotAdapter;

public class ScreenShotRemoveListener implements View.OnClickListener {
    private final ScreenShotAdapter adapter;

    public ScreenShotRemoveListener(ScreenShotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ScreenShotAdapter.handleDeleteClick(adapter, v);
    }
}
