/*
 * Hangs up the current call by reaching the telephony binder through hidden platform methods and
 * calling its endCall. The routes share no state and can be run back to back, as CallBlocker does.
 * Most failures are caught and only logged. endCallReflect alone reports a result, and endCall2
 * alone falls back to a shell command on a background thread.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * Static end-call routines, each taking a different path to the telephony service through
 * reflection or the service manager. Where ITelephony has no endCall (Android 10 and later), the
 * direct calls fail with a LinkageError, which is swallowed like any other failure so the next
 * route still runs.
 */
public class CallEndHelper {
    public static void endCall2(Context mContext) {
        // iTelephony is null when the reflective lookup failed; result then stays false and the
        // shell fallback runs. It also runs when endCall returns false or throws.
        ITelephony iTelephony = getITelephony(mContext);
        boolean result = false;
        if (iTelephony != null) {
            try {
                result = iTelephony.endCall();
            } catch (Exception | LinkageError e) {
                e.printStackTrace();
            }
        }
        if (result == false) {
            // The command runs on a new thread, so this method returns without waiting for the
            // process, and the exit status is never read.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    execServiceCallEnd();
                }
            }.start();
        }
    }

    private static ITelephony getITelephony(Context context) {
        ITelephony iTelephony = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            Method getITelephony = null;
            try {
                // Loads the manager's runtime class; getDeclaredMethod sees only methods declared
                // on that exact class, not inherited ones. Any failure leaves the result null.
                Class clazz = Class.forName(telephonyManager.getClass().getName());
                getITelephony = clazz.getDeclaredMethod("getITelephony");
                getITelephony.setAccessible(true);
                iTelephony = (ITelephony) getITelephony.invoke(telephonyManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iTelephony;
    }

    private static void execServiceCallEnd() {
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("service call phone 5 \n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束通话
     */
    public static boolean endCallReflect(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return true;
            }
            Class clazz = Class.forName(telephonyManager.getClass().getName());
            Method getITelephony = clazz.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            // A null result here makes getClass throw, and the method returns false. A true return
            // means only that endCall was invoked without throwing; its own return value is
            // ignored.
            Object object = getITelephony.invoke(telephonyManager);

            clazz = Class.forName(object.getClass().getName());
            Method endCall = clazz.getDeclaredMethod("endCall");
            endCall.invoke(object);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void endCallViaServiceManager(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class c = cl.loadClass("android.os.ServiceManager");
            // getService is static, so invoke takes null as the receiver. The returned phone
            // binder is wrapped as ITelephony before endCall is called.
            Method m = c.getDeclaredMethod("getService", String.class);
            IBinder binder = (IBinder) m.invoke(null, "phone");
            ITelephony.Stub.asInterface(binder).endCall();
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
    }

    public static void endCallCompat(Context context) {
        // From API 23 the binder comes from ServiceManager through the public getMethod, and below
        // that from TelephonyManager's declared getITelephony. The lower branch catches Exception
        // only, not LinkageError.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class clazz = Class.forName("android.os.ServiceManager");
                Method method = clazz.getMethod("getService", String.class);
                IBinder binder = (IBinder) method.invoke(null, "phone");
                ITelephony.Stub.asInterface(binder).endCall();
            } catch (Exception | LinkageError e) {
                e.printStackTrace();
            }
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = null;
            try {
                method = TelephonyManager.class.getDeclaredMethod("getITelephony");
                method.setAccessible(true);
                ITelephony telephony = (ITelephony) method.invoke(manager);
                telephony.endCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
