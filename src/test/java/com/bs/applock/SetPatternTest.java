package com.bs.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.SetPasswordActivity;
import com.bs.applock.ui.widget.AppLockView;
import com.bs.applock.ui.widget.LockPatternView;
import com.bs.common.app.MyApplication;

import app.ads.PrefsHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job J9: a pattern is set through SetPasswordActivity's pattern screen, saved as
 * app_lock_password, and then the lock screen over a protected app refuses a wrong pattern and
 * opens on the right one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SetPatternTest {

    /** Draws through the cells, numbered 1 (top left) to 9 (bottom right), with a finger. */
    static void draw(LockPatternView view, int... cells) {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        float step = (900 - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        long down = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = view.getPaddingLeft() + step * ((cells[i] - 1) % 3) + step / 2;
            y = view.getPaddingTop() + step * ((cells[i] - 1) / 3) + step / 2;
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void patternSetThenLockScreenChecksIt() throws Exception {
        // The app's singletons outlive Robolectric's application of an earlier test in this JVM.
        for (String[] field : new String[][] {{"com.bs.common.utils.AppsManager", "instance"}, {"app.ads.PrefsHelper", "prefs"}, {"com.bs.common.app.MyApplication", "appComponent"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView keypad = activity.findViewById(R.id.lpv);
        TextView hint = activity.findViewById(R.id.tv_set_pattern);

        draw(keypad, 1, 2, 3);
        assertEquals(app.getString(R.string.error_at_least_4), hint.getText().toString());
        draw(keypad, 1, 2, 3, 6);
        assertEquals(app.getString(R.string.confirm_pattern), hint.getText().toString());
        // A confirmation that differs is refused and nothing is saved.
        draw(keypad, 1, 4, 7, 8);
        assertEquals(app.getString(R.string.pattern_try_again), hint.getText().toString());
        assertEquals("", PrefsHelper.getString("app_lock_password", ""));

        draw(keypad, 1, 2, 3, 6);
        assertEquals("1236", PrefsHelper.getString("app_lock_password", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The lock screen the monitor lays over a protected app that is installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.whatsapp", new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        AppLockView lockView = new AppLockView(app);
        lockView.setNowPackageName("com.whatsapp");
        LockPatternView lockKeypad = (LockPatternView) ((ViewGroup) lockView.findViewById(R.id.ll_view_container)).getChildAt(0);

        draw(lockKeypad, 1, 4, 7, 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lockView.fadedOut);

        draw(lockKeypad, 1, 2, 3, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lockView.fadedOut);
    }
}
