/*
 * Click listener pairing a WhiteListActivity with the SmartPopupWindow it was created for. A click
 * passes the activity, that window and the clicked view to WhiteListActivity.callEditClick.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.activity.WhiteListActivity;
import com.bs.common.ui.widget.SmartPopupWindow;

public class WhiteListFirstClickListener implements View.OnClickListener {
    private final WhiteListActivity activity;
    private final SmartPopupWindow window;

    public WhiteListFirstClickListener(WhiteListActivity activity, SmartPopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        WhiteListActivity.callEditClick(activity, window, v);
    }
}
