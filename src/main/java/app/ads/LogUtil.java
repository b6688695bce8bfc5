/*
 * Wrappers over android.util.Log that print nothing unless the shared debugEnabled flag is true,
 * and add a fixed arrow prefix to each message.
 */
package app.ads;

import android.util.Log;

public class LogUtil {
    /**
     * Off by default; one assignment turns on output from all three methods.
     */
    public static boolean debugEnabled = false;

    public static void debug(String log) {
        if (!debugEnabled) {
            return;
        }
        log = "Log---------------->" + log;
        Log.d("LogUtil", log);
    }

    public static void error(final String log) {
        if (!debugEnabled) {
            return;
        }
        final String log2 = "Log---------------->" + log;
        Log.e("LogUtil", log2);
    }

    public static void errorWithTag(String tag, String log) {
        if (!debugEnabled) {
            return;
        }
        log = "Log---------------->" + log;
        Log.e(tag, log);
    }
}
