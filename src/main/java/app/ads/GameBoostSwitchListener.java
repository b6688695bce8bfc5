package app.ads;

import android.content.Context;

import com.bs.gameboost.activity.GameBoostActivity;

/**
 * Forwards a toggle state to GameBoostActivity.open using the context given at
 * construction.
 */
public class GameBoostSwitchListener implements BooleanCallback {

    private final Context context;

    public GameBoostSwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(boolean z) {
        GameBoostActivity.open(this.context, z);
    }
}
