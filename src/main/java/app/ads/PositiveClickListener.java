/*
 * Dialog button listener that forwards the dialog and the pressed button index to
 * WifiSecurityActivity.handleCancel, together with the activity given at construction.
 */
package app.ads;

import android.content.DialogInterface;

import com.bs.wifi.activity.WifiSecurityActivity;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final WifiSecurityActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiSecurityActivity.handleCancel(this.activity, dialog, which);
    }

    public PositiveClickListener(WifiSecurityActivity activity) {
        this.activity = activity;
    }
}
