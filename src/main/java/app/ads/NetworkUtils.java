package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks against a given context.
 */
public class NetworkUtils {

    /**
     * True only for a network that is connected, not one still connecting. False when there is no
     * active network or no ConnectivityManager.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The ConnectivityManager type of the connected network (1 = TYPE_WIFI), or -1 when offline.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The lookup uses the application context, whatever kind of Context the caller passes.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
