package com.bs.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.applock.ui.activity.AppLockActivity;
import com.bs.applock.ui.activity.AppLockSettingActivity;
import com.bs.applock.ui.activity.ChangePasswordActivity;
import com.bs.applock.ui.activity.ProtectAppActivity;
import com.bs.applock.ui.activity.SetPasswordActivity;
import com.bs.applock.ui.widget.AppLockView;
import com.bs.applock.ui.widget.LockPatternView;
import com.bs.common.app.MyApplication;
import com.bs.common.ui.PermissionGuideActivity;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.common.utils.AppsManager;

import app.ads.AppLockMonitor;
import app.ads.PrefsHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * From the drawer an app is picked to protect and a pattern is set; the monitor lays its
 * lock over that app when usage events bring it to the front, keeps it away for the re-lock time
 * and hides it on the home key. From the drawer again the app's own lock asks for the pattern,
 * which is then changed in the lock settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppLockTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The app's singletons outlive Robolectric's application of an earlier test in this JVM.
        for (String[] field : new String[][] {{"com.bs.common.utils.AppsManager", "instance"}, {"app.ads.PrefsHelper", "prefs"}, {"app.ads.PrefsHelper", "lockedPackages"}, {"com.bs.common.app.MyApplication", "appComponent"}, {"app.ads.AppLockMonitor", "instance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            if (f.get(null) instanceof AppLockMonitor) {
                Field subscriptions = AppLockMonitor.class.getDeclaredField("mCompositeDisposable");
                subscriptions.setAccessible(true);
                ((Disposable) subscriptions.get(f.get(null))).dispose();
            }
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        AppLockMonitor.getInstance().startMonitoring(); // as MyApplication.onCreate does
        PrefsHelper.putBoolean("havent_accept", true);
        ComponentName launcher = new ComponentName("com.example.chat", "com.example.chat.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        for (String pkg : new String[] {launcher.getPackageName(), app.getPackageName()}) {
            shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        AppLockMonitor.getInstance().stopMonitoring();
    }

    @Test
    public void drawerPickAppSetPatternThenLockOverTheAppInFront() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Instagram, in AppLockConfig's table, comes preselected on first use
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        ProtectAppActivity protect = Robolectric.buildActivity(ProtectAppActivity.class, drawerApplock()).setup().get();
        RecyclerView list = protect.findViewById(R.id.rv_app_list);
        waitFor(() -> row(list, R.id.tv_app_name, "com.example.chat") != null);
        row(list, R.id.tv_app_name, "com.example.chat").findViewById(R.id.cb_selected).performClick();
        protect.findViewById(R.id.btn_protect).performClick();
        assertEquals(java.util.Arrays.asList("com.instagram.android", "com.example.chat"), java.util.Arrays.asList(PrefsHelper.getLockedPackages()));

        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, next(protect, SetPasswordActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView keypad = setPassword.findViewById(R.id.lpv);
        TextView hint = setPassword.findViewById(R.id.tv_set_pattern);
        draw(keypad, 1, 2, 3);
        assertEquals(app.getString(R.string.error_at_least_4), hint.getText().toString());
        draw(keypad, 1, 2, 3, 6);
        assertEquals(app.getString(R.string.confirm_pattern), hint.getText().toString());
        draw(keypad, 1, 4, 7, 8); // a confirmation that differs saves nothing
        assertEquals(app.getString(R.string.pattern_try_again), hint.getText().toString());
        assertEquals("", PrefsHelper.getString("app_lock_password", ""));
        draw(keypad, 1, 2, 3, 6);
        assertEquals("1236", PrefsHelper.getString("app_lock_password", ""));
        Robolectric.buildActivity(AppLockActivity.class, next(setPassword, AppLockActivity.class)).setup();
        Robolectric.buildActivity(AppLockSettingActivity.class).setup().get().findViewById(R.id.rl_re_lock_screen_off).performClick();

        // The user opens the protected app; the re-lock timer starts on the unlock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        front("com.example.chat");
        AppLockView lock = unlockWith(1, 2, 3, 6);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) lock.getLayoutParams()).type);
        // Back to the app within the re-lock time: no lock; after it, locked again.
        front("com.example.other");
        front("com.example.chat");
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(app.getString(R.string.re_lock_screen_off), ShadowToast.getTextOfLatestToast());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        front("com.example.other");
        front("com.example.chat");
        waitFor(() -> lock.getVisibility() == View.VISIBLE);
        // The home key sends the lock away (HomeWatcherReceiver).
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        waitFor(() -> {
            clock.triggerActions();
            return lock.getVisibility() == View.GONE;
        });
    }

    /** A usage event brings the app to the front; the monitor's polls see it. */
    private void front(String pkg) throws InterruptedException {
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        for (int i = 0; i < 25; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void ownLockAsksForPatternThenSettingsChangeIt() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        PrefsHelper.putString("app_lock_password", "1236");
        AppLockActivity lockScreen = Robolectric.buildActivity(AppLockActivity.class, drawerApplock()).setup().get();
        unlockWith(1, 2, 3, 6);

        shadowOf(lockScreen).clickMenuItem(R.id.setting);
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class, next(lockScreen, AppLockSettingActivity.class)).setup().get();
        settings.findViewById(R.id.rl_reset_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next(settings, ChangePasswordActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        draw(change.findViewById(R.id.lpv), 1, 4, 7, 8);
        draw(change.findViewById(R.id.lpv), 1, 4, 7, 8);
        assertEquals("1478", PrefsHelper.getString("app_lock_password", ""));
        assertTrue(change.isFinishing());
    }

    @Test
    public void listWithoutPermissionsAsksForUsageAccessThenOverlayBeforeLocking() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(false);
        PrefsHelper.putString("app_lock_password", "1236");
        ActivityController<AppLockActivity> screen = Robolectric.buildActivity(AppLockActivity.class, drawerApplock()).setup();
        unlockWith(1, 2, 3, 6);
        Fragment lockList = screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = lockList.getView().findViewById(R.id.rv);
        // the list asks at once for what locking needs
        waitFor(() -> row(list, R.id.tv_title, "com.example.chat") != null);
        DialogFragment dialog = (DialogFragment) lockList.getChildFragmentManager().findFragmentByTag(PermissionDialog.TAG);
        View next = dialog.getDialog().findViewById(R.id.tv_continue);

        // each row opens its settings screen, usage access with the app's guide over it
        next.performClick();
        assertEquals(Arrays.asList(Settings.ACTION_USAGE_ACCESS_SETTINGS, PermissionGuideActivity.class.getName()), started());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        screen.pause().resume();
        started();
        next.performClick();
        assertEquals(Arrays.asList(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), started());
        ShadowSettings.setCanDrawOverlays(true);
        screen.pause().resume();
        started();

        // both granted: the dialog closes and a tap locks the app
        assertEquals(null, lockList.getChildFragmentManager().findFragmentByTag(PermissionDialog.TAG));
        row(list, R.id.tv_title, "com.example.chat").performClick();
        assertTrue(Arrays.asList(PrefsHelper.getLockedPackages()).contains("com.example.chat"));
    }

    /** Runs the main looper a little and lists what was started: settings actions or screens, sorted. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName());
        }
        Collections.sort(names);
        return names;
    }

    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Taps the app lock item of the home screen's drawer and gives the screen it starts. */
    private Intent drawerApplock() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppsManager.getInstance().getResolveApps().containsKey("com.example.chat"));
        RecyclerView menu = main.findViewById(R.id.recycleview_navigation_view);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (((TextView) holder(menu, i).findViewById(R.id.title)).getText().equals(app.getString(R.string.applock))) {
                holder(menu, i).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits for the monitor's overlay; a wrong pattern leaves it up, the right one opens it. */
    private AppLockView unlockWith(int... pattern) throws Exception {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        AppLockView[] lock = new AppLockView[1];
        waitFor(() -> {
            for (View view : windows.getViews()) {
                lock[0] = view instanceof AppLockView && view.getVisibility() == View.VISIBLE ? (AppLockView) view : lock[0];
            }
            return lock[0] != null;
        });
        LockPatternView keypad = (LockPatternView) ((ViewGroup) lock[0].findViewById(R.id.ll_view_container)).getChildAt(0);
        // The pattern shows; the menu's entries wait for the more button.
        assertTrue(keypad.isShown());
        assertFalse(lock[0].findViewById(R.id.tv_lock_setting).isShown());
        draw(keypad, 1, 4, 7, 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lock[0].fadedOut);
        assertEquals(View.VISIBLE, lock[0].getVisibility());
        draw(keypad, pattern);
        waitFor(() -> lock[0].fadedOut && lock[0].getVisibility() == View.GONE);
        return lock[0];
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lets the app's background work (the monitor polls every 200 ms) and the main looper run. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static View holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View row(RecyclerView list, int titleId, String label) {
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView title = holder(list, i).findViewById(titleId);
            if (title != null && label.equals(title.getText().toString())) {
                return holder(list, i);
            }
        }
        return null;
    }

    /** Draws through the cells, numbered 1 (top left) to 9 (bottom right), with a finger. */
    static void draw(LockPatternView view, int... cells) {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        float step = (900 - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)] - 1;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    view.getPaddingLeft() + step * (cell % 3) + step / 2, view.getPaddingTop() + step * (cell / 3) + step / 2, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
