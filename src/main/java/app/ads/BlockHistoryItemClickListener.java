/*
 * Click handler that forwards the tapped view, together with the fragment and popup window fixed
 * at construction, to BlockHistoryFragment's static copyNumberOf routine.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.fragment.BlockHistoryFragment;
import com.bs.common.ui.widget.SmartPopupWindow;

public class BlockHistoryItemClickListener implements View.OnClickListener {
    private final BlockHistoryFragment fragment;
    private final SmartPopupWindow popupWindow;

    public BlockHistoryItemClickListener(BlockHistoryFragment fragment, SmartPopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // All behaviour lives in the fragment's static method; this object only carries the two
        // references.
        BlockHistoryFragment.copyNumberOf(this.fragment, this.popupWindow, v);
    }
}
