/*
 * Click listener holding one CallBlockActivity; a click passes that activity and the clicked view
 * to the static CallBlockActivity.onOkClicked.
 */
package app.ads;

import android.view.View;

import com.bs.callblock.ui.activity.CallBlockActivity;

public class CallBlockFirstClickListener implements View.OnClickListener {
    private final CallBlockActivity activity;

    public CallBlockFirstClickListener(CallBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallBlockActivity.onOkClicked(activity, v);
    }
}
