/*
 * Runnable that calls BlockHistoryFragment's static refreshAdsOf on the fragment given at
 * construction, whenever it is run.
 */
package app.ads;

import com.bs.callblock.ui.fragment.BlockHistoryFragment;

public class BlockHistoryRefreshTask implements Runnable {
    private final BlockHistoryFragment fragment;

    public BlockHistoryRefreshTask(BlockHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BlockHistoryFragment.refreshAdsOf(this.fragment);
    }
}
