/*
 * Logging facade with a replaceable process-wide implementation: setImplementation installs one,
 * and getInstance returns it or lazily creates an AndroidLogger at DEBUG level. tag builds Logcat
 * tags with a WM- prefix capped at 23 characters. AndroidLogger writes to android.util.Log only at
 * or above its minimum level and passes at most the first throwable.
 */
package app.ads;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.Log;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class WorkLogger {

    private final static int MAX_PREFIXED_TAG_LENGTH = 23;
    private final static String TAG_PREFIX = "WM-";

    public abstract void verbose(String tag, String message, Throwable... throwables);
    public abstract void debug(String tag, String message, Throwable... throwables);
    public abstract void info(String tag, String message, Throwable... throwables);
    public abstract void warning(String tag, String message, Throwable... throwables);
    public abstract void error(String tag, String message, Throwable... throwables);

    /**
     * The base constructor ignores minLogLevel; subclasses keep their own level, as AndroidLogger
     * does.
     */
    public WorkLogger(int minLogLevel) {

    }

    private static WorkLogger instance;
    /**
     * With the three-character prefix, 20 characters remain for the caller's tag.
     */
    private static final int MAX_TAG_LENGTH = (MAX_PREFIXED_TAG_LENGTH - TAG_PREFIX.length());


    public static void setImplementation(@NonNull WorkLogger logger) {
        synchronized (WorkLogger.class) {
            instance = logger;
        }
    }
    /**
     * Tags of 20 or more characters are cut to their first 20, so the result is at most 23, e.g. a
     * 25-character tag becomes WM- plus its first 20 characters.
     */
    public static String tag(@NonNull String tag) {
        int length = tag.length();
        StringBuilder sb = new StringBuilder(MAX_PREFIXED_TAG_LENGTH);
        sb.append(TAG_PREFIX);
        if (length >= MAX_TAG_LENGTH) {
            String trimmed = tag.substring(0, MAX_TAG_LENGTH);
            sb.append(trimmed);
        }
        else {
            sb.append(tag);
        }
        return sb.toString();
    }

    /**
     * Shares the class lock with setImplementation, so a logger installed earlier is returned
     * rather than replaced by the default.
     */
    public static synchronized WorkLogger getInstance() {
        if (instance == null) {
            instance = new WorkLogger.AndroidLogger(Log.DEBUG);
        }

        return instance;
    }

    public static class AndroidLogger extends WorkLogger {
        private int logLevel;


        public AndroidLogger(int minLogLevel) {
            super(minLogLevel);
            this.logLevel = minLogLevel;
        }

        @Override
        public void verbose(String tag, String message, Throwable... throwables) {
            // Android levels rise from VERBOSE 2 to ERROR 6, so the default DEBUG minimum drops
            // only verbose messages.
            if (logLevel <= Log.VERBOSE) {
                // Only the first throwable is logged; any further ones are ignored.
                if (throwables != null && throwables.length >= 1) {
                    Log.v(tag, message, throwables[0]);
                } else {
                    Log.v(tag, message);
                }
            }
        }
        @Override
        public void debug(String tag, String message, Throwable... throwables) {
            if (logLevel <= Log.DEBUG) {
                if (throwables != null && throwables.length >= 1) {
                    Log.d(tag, message, throwables[0]);
                } else {
                    Log.d(tag, message);
                }
            }
        }
        @Override
        public void info(String tag, String message, Throwable... throwables) {
            if (logLevel <= Log.INFO) {
                if (throwables != null && throwables.length >= 1) {
                    Log.i(tag, message, throwables[0]);
                } else {
                    Log.i(tag, message);
                }
            }
        }
        @Override
        public void warning(String tag, String message, Throwable... throwables) {
            if (logLevel <= Log.WARN) {
                if (throwables != null && throwables.length >= 1) {
                    Log.w(tag, message, throwables[0]);
                } else {
                    Log.w(tag, message);
                }
            }
        }
        @Override
        public void error(String tag, String message, Throwable... throwables) {
            if (logLevel <= Log.ERROR) {
                if (throwables != null && throwables.length >= 1) {
                    Log.e(tag, message, throwables[0]);
                } else {
                    Log.e(tag, message);
                }
            }
        }
    }

}
