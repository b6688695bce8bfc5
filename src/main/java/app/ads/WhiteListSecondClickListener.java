/*
 * Click listener pairing a WhiteListActivity with the SmartPopupWindow it was created for. A click
 * passes the activity, that window and the clicked view to WhiteListActivity.callDeleteClick.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.activity.WhiteListActivity;
import com.bs.common.ui.widget.SmartPopupWindow;

public class WhiteListSecondClickListener implements View.OnClickListener {
    private final WhiteListActivity activity;
    private final SmartPopupWindow window;

    public WhiteListSecondClickListener(WhiteListActivity activity, SmartPopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        WhiteListActivity.callDeleteClick(activity, window, v);
    }
}
