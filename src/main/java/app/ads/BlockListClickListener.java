/*
 * Click listener tied to one BlockListAdapter; each click hands that adapter and the clicked view
 * to BlockListAdapter.dispatchItemClick.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.adapter.BlockListAdapter;

public class BlockListClickListener implements View.OnClickListener {
    private final BlockListAdapter adapter;

    public BlockListClickListener(BlockListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BlockListAdapter.dispatchItemClick(adapter, v);
    }
}
