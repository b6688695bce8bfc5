/*
 * BooleanCallback holding a Context; each toggle passes that context and the new value to the
 * static WhiteListActivity.startActivityFrom.
 */
package app.ads;

import android.content.Context;

import com.bs.callblock.ui.activity.WhiteListActivity;

public class WhiteListSwitchListener implements BooleanCallback {
    private final Context context;

    public WhiteListSwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(boolean newValue) {
        WhiteListActivity.startActivityFrom(context, newValue);
    }
}
