/*
 * Mutable holder for a flag, times and retry counts; every field starts at zero or false.
 */
package app.ads;

public class SessionState {
    public boolean enabled;
    public long lastTime;
    public int maxRetries;
    public int retryCount;
    public long startTime;
    public long lastUpdate;
}
