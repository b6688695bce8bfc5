/*
 * Gives one shared instance through the static INSTANCE field, with tracking and activity-attach
 * entry points.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdsHelper {

    public static AdsHelper INSTANCE = new AdsHelper();

    public void track(Context context, String source) {
    }

    public void attach(Activity activity) {
    }
}
