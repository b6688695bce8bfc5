/*
 * Implements Logger over android.util.Log and drops any message whose priority is below a
 * threshold fixed at construction, which is INFO by default. Each level method checks isLoggable
 * before writing, and the two-argument overloads pass a null throwable. log goes through println
 * with forced false, while println with forced true writes regardless of the threshold.
 */
package app.ads;

import android.util.Log;

public class LogcatLogger implements Logger {

    private int logLevel;

    public LogcatLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    public LogcatLogger() {
        this.logLevel = Log.INFO;
    }

    @Override
    public boolean isLoggable(String tag, int priority) {
        // Uses Log's ordering VERBOSE < DEBUG < INFO < WARN < ERROR, so with the default INFO, d
        // and v calls are dropped while i, w and e pass; the tag is not consulted.
        return logLevel <= priority;
    }

    @Override
    public void d(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, t);
        }
    }

    public void v(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message, t);
        }
    }

    public void i(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message, t);
        }
    }

    @Override
    public void w(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, t);
        }
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }

    @Override
    public void d(String tag, String message) {
        d(tag, message, null);
    }

    @Override
    public void v(String tag, String message) {
        v(tag, message, null);
    }

    @Override
    public void i(String tag, String message) {
        i(tag, message, null);
    }

    @Override
    public void w(String tag, String message) {
        w(tag, message, null);
    }

    @Override
    public void e(String tag, String message) {
        e(tag, message, null);
    }


    @Override
    public void log(int priority, String tag, String message) {
        println(priority, tag, message, false);
    }

    @Override
    public void println(int priority, String tag, String message, boolean forced) {
        if (forced || isLoggable(tag, priority)) {
            Log.println(priority, tag, message);
        }
    }
}
