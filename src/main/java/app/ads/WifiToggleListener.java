/*
 * Turns a boolean toggle callback into a WifiSecurityActivity.start call, passing the new state
 * and the context given at construction.
 */
package app.ads;

import android.content.Context;

import com.bs.wifi.activity.WifiSecurityActivity;

public class WifiToggleListener implements BooleanCallback {
    private final Context context;

    @Override
    public void onToggled(boolean state) {
        WifiSecurityActivity.start(this.context, state);
    }

    public WifiToggleListener(Context context) {
        this.context = context;
    }
}
