/*
 * Click handler that forwards the tapped view, with the fragment and popup window fixed at
 * construction, to BlockListFragment's static editNumberOf routine.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ui.widget.SmartPopupWindow;

public class BlockListItemClickListener implements View.OnClickListener {
    private final BlockListFragment fragment;
    private final SmartPopupWindow popupWindow;

    public BlockListItemClickListener(BlockListFragment fragment, SmartPopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // All behaviour lives in the fragment's static method; this object only carries the
        // references.
        BlockListFragment.editNumberOf(this.fragment, this.popupWindow, v);
    }
}
