package com.bs.antivirus.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanResultActivity;
import com.bs.antivirus.ui.antivirus.activity.NoAntivirusActivity;
import com.bs.antivirus.ui.main.activity.SecurityLevelActivity;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.common.app.MyApplication;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;

import app.ads.NoticeSingletons;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The security level counts 20 for each check in place; the phone and contacts item opens call
 * blocking, and once both permissions are granted the score rises by 20 when the screen is back; a
 * clean scan from the scan item raises it by 20 more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SecurityLevelTest {
    private final LocalServer server = new LocalServer();

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
        NoticeSingletons.clear();
        System.setProperty("antivirus.server", server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Test
    public void grantedPhoneAndContactsRaiseTheScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityLevelActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), null);
        ActivityController<SecurityLevelActivity> controller = Robolectric.buildActivity(SecurityLevelActivity.class,
                PhotoCleanTest.next(app, SecurityLevelActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycleview);
        // the phone's defaults: usage access allowed; no scan yet, phone and contacts denied,
        // real-time protection and accessibility off
        assertEquals("20%", score(list, "20%"));

        // rows: score, last scan, ad, usage access, phone and contacts, ...
        View fix = row(list, 4).findViewById(R.id.tv_goto);
        assertTrue(fix.getWidth() > 0);
        fix.performClick();
        PhotoCleanTest.next(app, CallBlockActivity.class);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        controller.pause().resume();
        assertEquals("40%", score(list, "40%"));

        // a clean scan from the scan item is recorded, so that item counts too
        row(list, 1).findViewById(R.id.tv_goto).performClick();
        Robolectric.buildActivity(AntivirusScanActivity.class, PhotoCleanTest.next(app, AntivirusScanActivity.class)).setup();
        Robolectric.buildActivity(AntivirusScanResultActivity.class, PhotoCleanTest.next(app, AntivirusScanResultActivity.class)).setup();
        PhotoCleanTest.next(app, NoAntivirusActivity.class);
        controller.pause().resume();
        assertEquals("60%", score(list, "60%"));
    }

    /** The shown score, awaited until it reads the expected text or the wait ends. */
    private static String score(RecyclerView list, String expected) throws Exception {
        String text = null;
        for (int i = 0; i < 200 && !expected.equals(text); i++) {
            PhotoCleanTest.idle();
            View head = row(list, 0);
            text = head == null ? null : ((TextView) head.findViewById(R.id.progress_tv)).getText().toString();
        }
        return text;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
