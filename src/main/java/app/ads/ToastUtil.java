/*
 * Static helpers show short, long or custom-length toasts, each only while showEnabled is on.
 * showSingleToast instead reuses one Toast, so repeated texts replace each other rather than
 * queueing.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast lastToast;

    /**
     * Global switch, read by every helper except showSingleToast.
     */
    public static boolean showEnabled = true;

    public ToastUtil() {

    }

    public static void showToast(Context context, CharSequence text) {
        if (showEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }


    public static void showToastResource(Context context, int res) {
        if (showEnabled) {
            Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用于显示较长的Toast
     */
    public static void showLongToast(Context context, CharSequence text) {
        if (showEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param duration 自定义显示时间
     */
    public static void showToastWithDuration(Context context, CharSequence text,
                                             int duration) {
        if (showEnabled) {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * 复用同一个Toast显示文本
     */
    public static void showSingleToast(Context context, String text) {
        // The reused Toast keeps the Context from its first call for all later calls.
        if (lastToast == null) {
            lastToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            lastToast.setText(text);
        }
        lastToast.show();
    }
}
