// Stand-in for the bestgo ads plugin's EventLogger (reached as app.ads.EventLogger): the analytics
// logger the app hands to the plugin (AdManager.eventLogger) and implements with Firebase.
package app.ads;

import android.os.Bundle;

public abstract class EventLogger {

    public abstract void logActionEvent(String event, String action);

    public abstract void logStringEvent(String event, String key, String value);

    public abstract void logLongEvent(String event, String key, long value);

    public abstract void logValueEvent(String event, long value);

    public abstract void logEvent(String event, Bundle params);

    public abstract void setUserProperty(String propertyName, String value);
}
