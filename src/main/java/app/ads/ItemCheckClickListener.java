package app.ads;

import android.view.View;

import com.bs.applock.ui.adapter.ProtectAppAdapter;

/**
 * Passes a tap on an app row check box to the adapter.
 */
public class ItemCheckClickListener implements View.OnClickListener {
    private final ProtectAppAdapter adapter;

    public ItemCheckClickListener(ProtectAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No position is stored; only the adapter and the tapped view are passed on.
        ProtectAppAdapter.dispatchItemChecked(adapter, v);
    }
}
