/*
 * Plain click handler (View.OnClickListener, not a long-click one) that passes the clicked view,
 * the fragment and the popup window to BlockHistoryFragment's static deleteRecordOf routine.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.fragment.BlockHistoryFragment;
import com.bs.common.ui.widget.SmartPopupWindow;

public class BlockHistoryItemLongClickListener implements View.OnClickListener {
    private final BlockHistoryFragment fragment;
    private final SmartPopupWindow popupWindow;

    public BlockHistoryItemLongClickListener(BlockHistoryFragment fragment, SmartPopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The fragment and popup window captured at construction are passed on unchanged.
        BlockHistoryFragment.deleteRecordOf(this.fragment, this.popupWindow, v);
    }
}
