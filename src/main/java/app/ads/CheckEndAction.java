/*
 * Bridges CheckView's end event to the static startCheckAnimation helper. The activity captured at
 * construction stays reachable for as long as this listener is referenced.
 */
package app.ads;

import com.bs.antivirus.widget.CheckView;
import com.bs.junkclean.ui.activity.JunkCleanFinishActivity;

/**
 * Calls JunkCleanFinishActivity.startCheckAnimation for the bound activity when the CheckView
 * ends.
 */
public class CheckEndAction implements CheckView.OnEndListener {
    private final JunkCleanFinishActivity activity;

    public CheckEndAction(JunkCleanFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        JunkCleanFinishActivity.startCheckAnimation(activity);
    }
}
