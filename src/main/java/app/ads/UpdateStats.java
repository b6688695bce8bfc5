package app.ads;

import android.content.Context;

/**
 * Usage figures read by UpdateThrottle, kept in the same "update_config" preferences.
 */
public class UpdateStats {

    /**
     * Sessions counted under "session_count"; 0 until one is recorded.
     */
    public static long getSessionCount(Context ctx) {
        // A renamed file or key reads back as 0 instead of failing.
        return ctx.getSharedPreferences("update_config", Context.MODE_PRIVATE).getLong("session_count", 0L);
    }
}
