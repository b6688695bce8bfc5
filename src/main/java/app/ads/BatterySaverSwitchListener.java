/*
 * BooleanCallback that forwards each toggle, with the stored Context, to
 * BatterySaverActivity.launchFrom and passes the toggled state as isOpened.
 */
package app.ads;

import android.content.Context;

import com.bs.batterysaver.BatterySaverActivity;

public class BatterySaverSwitchListener implements BooleanCallback {
    private final Context context;
    public BatterySaverSwitchListener(Context context) {
        this.context = context;
    }
    @Override
    public void onToggled(boolean isOpened) {
        BatterySaverActivity.launchFrom(context, isOpened);
    }
}
