// Stand-in for the bestgo ads plugin's AppLogger (reached as app.ads.AppLogger): the plugin's step
// log, written to logcat.
package app.ads;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
