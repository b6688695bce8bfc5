/*
 * Runnable that calls BlockListFragment's static refreshAdapterOf on the fragment given at
 * construction, whenever it is run.
 */
package app.ads;

import com.bs.callblock.ui.fragment.BlockListFragment;

public class BlockListRefreshTask implements Runnable {
    private final BlockListFragment fragment;

    public BlockListRefreshTask(BlockListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BlockListFragment.refreshAdapterOf(this.fragment);
    }
}
