/*
 * Click listener bound to one BlockHistoryAdapter; each click passes that adapter and the clicked
 * view to BlockHistoryAdapter.dispatchItemClick.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.adapter.BlockHistoryAdapter;

public class BlockHistoryClickListener implements View.OnClickListener {
    private final BlockHistoryAdapter adapter;

    public BlockHistoryClickListener(BlockHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BlockHistoryAdapter.dispatchItemClick(adapter, v);
    }
}
