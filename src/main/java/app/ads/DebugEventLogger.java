/*
 * Overrides each shown EventLogger method to write the call to the Android debug log under the tag
 * DebugFireBase, formatted as key=value, with any second value after a comma.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

public class DebugEventLogger extends EventLogger {

    @Override
    public void setProperty(String pair, String value) {
        Log.d("DebugFireBase", pair + "=" + value);
    }

    @Override
    public void logPair(String object, String pair, String action) {
        // For example, logPair("a", "b", "c") writes a=b,c, and logNumeric formats the same way
        // with a number last.
        Log.d("DebugFireBase", object + "=" + pair + "," + action);
    }

    @Override
    public void logNumeric(String object, String pair, long action) {
        Log.d("DebugFireBase", object + "=" + pair + "," + action);
    }

    @Override
    public void setLong(String pair, long value) {
        Log.d("DebugFireBase", pair + "=" + value);
    }


    @Override
    public void logEvent(String event, Bundle params) {
        Log.d("DebugFireBase", event + "=" + params);
    }
}
