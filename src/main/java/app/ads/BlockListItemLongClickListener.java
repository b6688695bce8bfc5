/*
 * Plain click handler (View.OnClickListener, not a long-click one) that passes the clicked view,
 * the fragment and the popup window to BlockListFragment's static deleteNumberOf routine.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ui.widget.SmartPopupWindow;

public class BlockListItemLongClickListener implements View.OnClickListener {
    private final BlockListFragment fragment;
    private final SmartPopupWindow popupWindow;

    public BlockListItemLongClickListener(BlockListFragment fragment, SmartPopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The fragment and popup window captured at construction are passed on unchanged.
        BlockListFragment.deleteNumberOf(this.fragment, this.popupWindow, v);
    }
}
