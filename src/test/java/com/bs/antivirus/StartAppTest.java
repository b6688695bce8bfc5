package com.bs.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.antivirus.ui.welcome.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app runs from its launcher intent (MyApplication from the manifest, then the
 * MAIN/LAUNCHER activity), consent is given on the welcome screen, the home screen and its drawer
 * open, and a home button and a drawer item start their screens. Each screen of the first
 * test is saved as a PNG under target/screens/.
 * Run alone with: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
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

    @Test
    public void launcherConsentHomeAndDrawer() throws Exception {
        MainActivity main = consentAndHome(true);
        // the title stands in the toolbar, not under the content
        assertEquals(main.findViewById(R.id.toolbar), main.findViewById(R.id.tv_am_title).getParent());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        save(main, "03_drawer");
    }

    /** A home button and a drawer item start their screens. */
    @Test
    public void homeButtonAndDrawerItemStartTheirScreens() throws Exception {
        MainActivity main = consentAndHome(false);
        main.findViewById(R.id.rl_appmaager).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AppManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the interstitial placement asked for on the way (AppManagerEnterFull) ends in no ad
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView menu = main.findViewById(R.id.recycleview_navigation_view);
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SecurityLevelActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivity consentAndHome(boolean screens) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        if (screens) {
            save(welcome, "01_welcome");
        }

        ((CheckBox) welcome.findViewById(R.id.privacy_check)).setChecked(true);
        ((CheckBox) welcome.findViewById(R.id.term_check)).setChecked(true);
        welcome.findViewById(R.id.start_btn).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        if (screens) {
            save(main, "02_home");
        }
        return main;
    }

    static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
