/*
 * Stateless click listener shared through INSTANCE; each click passes only the view to
 * BlockListAdapter.onWhiteListClicked.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.adapter.BlockListAdapter;

public class BlockListDeleteClickListener implements View.OnClickListener {
    public static final BlockListDeleteClickListener INSTANCE = new BlockListDeleteClickListener();

    @Override
    public void onClick(View v) {
        BlockListAdapter.onWhiteListClicked(v);
    }
}
