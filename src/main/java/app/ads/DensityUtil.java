package app.ads;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversions, rounded to the nearest pixel. The forms without a Context or Resources use
 * the system display metrics.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context.getResources(), dpValue);
    }

    public static int dip2px(float dpValue) {
        // Needs no Context, as it reads the system display metrics.
        return dpToPx(Resources.getSystem(), dpValue);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(Resources.getSystem(), dpValue);
    }

    public static int dp2px(Resources resources, float dpValue) {
        return dpToPx(resources, dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dpToPx(Resources.getSystem(), dpValue);
    }

    public static int dpToPx(Resources resources, float dpValue) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
