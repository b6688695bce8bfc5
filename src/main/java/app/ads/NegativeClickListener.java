/*
 * Dialog button listener that forwards the dialog and the pressed button index to
 * WifiSecurityActivity.handleConfirm, together with the activity given at construction.
 */
package app.ads;

import android.content.DialogInterface;

import com.bs.wifi.activity.WifiSecurityActivity;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    private final WifiSecurityActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiSecurityActivity.handleConfirm(this.activity, dialog, which);
    }

    public NegativeClickListener(WifiSecurityActivity activity) {
        this.activity = activity;
    }
}
