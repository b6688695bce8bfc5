package app.ads;

import android.view.View;

import com.bs.applock.ui.adapter.MultiAppListAdapter;

/**
 * Passes a tap on an app lock row to the adapter.
 */
public class LockClickListener implements View.OnClickListener {
    private final MultiAppListAdapter adapter;

    public LockClickListener(MultiAppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No position is stored; only the adapter and the tapped view are passed on.
        MultiAppListAdapter.dispatchLockClick(adapter, v);
    }
}
