/*
 * Opens the privacy clear screen whenever the toggle reports a new state, passing that state
 * along.
 */
package app.ads;

import android.content.Context;

import com.bs.browser.PrivacyClearActivity;

public class PrivacyClearController implements BooleanCallback {

    private final Context context;

    public PrivacyClearController(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(boolean newState) {
        // The context given to the constructor is reused for each launch.
        PrivacyClearActivity.start(context, newState);
    }
}
