/*
 * BooleanCallback that passes each toggle, together with the stored Context and the untyped
 * ArrayList of items, to ForceStopActivity.launchFrom.
 */
package app.ads;

import android.content.Context;

import com.bs.batterysaver.ForceStopActivity;

import java.util.ArrayList;

public class ForceStopSwitchListener implements BooleanCallback {
    private final Context context;
    private final ArrayList items;

    public ForceStopSwitchListener(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public void onToggled(boolean isOpened) {
        ForceStopActivity.launchFrom(context, items, isOpened);
    }
}
