package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity (Lollipop and later; older releases keep the theme
 * colour).
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with the translucent flag cleared and the system
            // bar background flag set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * For a screen with a drawer: the status bar takes the colour darkened by alpha (0 keeps the
     * colour, 255 makes it black), and the drawer is told to draw behind it.
     */
    public static void setStatusBar(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        // For example, alpha 102 gives a = 0.6, so red 200 becomes (int) 120.5 = 120. The +0.5
        // rounds to the nearest value.
        float a = 1 - alpha / 255f;
        // The result is always opaque, whatever alpha the input colour had.
        int darkened = Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        setStatusBarColor(activity, darkened);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(darkened);
        }
    }
}
