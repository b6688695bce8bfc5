package com.bs.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.NoticeSingletons;
import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The walk from the start on a phone of 360 by 740 dp: welcome, consent, the home buttons and every
 * drawer item are reached by touches at their centres, and on each screen reached every control
 * that shows has a size, stands on the screen (or in something that scrolls) and is the view a
 * touch at its centre lands on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer();
        System.setProperty("antivirus.server", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    /** The preference and notice singletons start afresh, and leave no consent to the next test. */
    @Before
    @After
    public void freshSingletons() throws Exception {
        NoticeSingletons.clear();
    }

    @Test
    public void everyScreenFromTheStartIsUsableByTouch() throws Exception {
        // the user has allowed the phone, contacts and storage permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // the welcome text fades in over two seconds
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        checkControls(welcome);
        touch(welcome, welcome.findViewById(R.id.privacy_check));
        touch(welcome, welcome.findViewById(R.id.term_check));
        touch(welcome, welcome.findViewById(R.id.start_btn));
        MainActivity main = (MainActivity) open(welcome, MainActivity.class.getName());

        int[] buttons = {R.id.view_bml_progress, R.id.rl_real_time, R.id.rl_junk, R.id.rl_appmaager,
                R.id.rl_battery};
        for (int button : buttons) {
            touch(main, main.findViewById(button));
            open(main, null);
        }

        RecyclerView menu = main.findViewById(R.id.recycleview_navigation_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (menu.getAdapter().getItemViewType(i) != menu.getAdapter().getItemViewType(0)) {
                continue;
            }
            Toolbar toolbar = main.findViewById(R.id.toolbar);
            touch(main, navigationButton(toolbar));
            frames(main);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            menu.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            touch(main, menu.findViewHolderForAdapterPosition(i).itemView);
            open(main, null);
            drawer.closeDrawer(Gravity.START);
            frames(main);
        }
    }

    /** A second of frames: the drawer slides in as the phone draws. */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).hasOnClickListeners()) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("the toolbar has no navigation button");
    }

    /** Starts the screen that the last touch asked for and checks its controls. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from, String expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a touch on " + from.getClass().getSimpleName() + " started no screen", next);
        String name = next.getComponent().getClassName();
        if (expected != null) {
            assertEquals(expected, name);
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, next).setup();
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper();
        checkControls(activity);
        if (expected == null) {
            // the user leaves the screen again, and its background work (a junk scan that ends
            // empty opens the finish screen, say) ends with it
            controller.pause().stop().destroy();
        }
        return activity;
    }

    /** A touch at the centre of the view, sent to the window as the phone sends it. */
    private static void touch(Activity activity, View view) {
        ShadowLooper.idleMainLooper();
        // screens that a background task started meanwhile (an empty junk scan opens its finish
        // screen, say) are not what this touch opens
        shadowOf(activity).clearNextStartedActivities();
        assertUsable(activity, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void checkControls(Activity activity) {
        List<View> controls = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), controls);
        for (View control : controls) {
            assertUsable(activity, control);
        }
    }

    private static void collect(View view, List<View> controls) {
        if (!view.isShown()) {
            return;
        }
        if (view.isClickable() && (view.hasOnClickListeners() || view instanceof android.widget.Button)) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    /** Has a size, stands on the screen (unless it scrolls there) and gets the touch at its centre. */
    private static void assertUsable(Activity activity, View view) {
        String name = activity.getClass().getSimpleName() + " " + describe(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        if (scrolls(view)) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        assertTrue(name + " is off the screen at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View target = target(root, x, y);
        assertTrue(name + " is covered by " + describe(target),
                target == view || isInside(target, view) || underLayer(target, view, activity.findViewById(android.R.id.content)));
    }

    /** The view a touch at (x, y) in the window goes to: the topmost clickable one there. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = target(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** A layer the code shows over the whole window (a permission request, say) hides what lies under it. */
    private static boolean underLayer(View cover, View view, View content) {
        for (ViewParent parent = cover == null ? null : cover.getParent(); parent instanceof View && !isInside(view, (View) parent);
                parent = parent.getParent()) {
            View layer = (View) parent;
            if (layer.getBackground() != null && layer.getWidth() >= content.getWidth()
                    && layer.getHeight() >= content.getHeight()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInside(View view, View ancestor) {
        for (ViewParent parent = view == null ? null : view.getParent(); parent instanceof View;
                parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView
                    || parent instanceof HorizontalScrollView || parent instanceof RecyclerView
                    || parent instanceof AbsListView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id;
    }
}
