/*
 * Forwards each click to ScreenShotAdapter.handleCheckBoxClick, passing the adapter given at
 * construction and the clicked view.
 */
package app.ads;

import android.view.View;

import com.bs.photoclean.adapter.ScreenShotAdapter;

public class ScreenShotClickListener implements View.OnClickListener {
    private final ScreenShotAdapter adapter;

    public ScreenShotClickListener(ScreenShotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ScreenShotAdapter.handleCheckBoxClick(adapter, v);
    }
}
