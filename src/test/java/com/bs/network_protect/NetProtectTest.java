package com.bs.network_protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.notice.NotifyGotoUnSafeActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;
import com.bs.shadowsocks.core.LocalVpnService;

import app.ads.NotificationHelper;
import app.ads.PrefsHelper;
import app.ads.UrlDetector;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Real-time protection starts the VPN for the browsers; a browser's DNS query read from the
 * tunnel hands its host to UrlDetector, which checks it with Safe Browsing (the local server's
 * unsafe list), stores and notifies an unsafe host, and the history screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetProtectTest {
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        freshApp();
        server = new LocalServer().addUnsafeUrl("phishing.example.test");
        System.setProperty("antivirus.server", server.start(0));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Test
    public void unsafeHostFromTunnelIsNotifiedAndListed() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "com.example.browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.google.com/")).addCategory(Intent.CATEGORY_BROWSABLE), browser);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NetProtectActivity.start(home, AdFullControl.NetProtectEnterFull);
        NetProtectActivity protect = Robolectric.buildActivity(NetProtectActivity.class,
                PhotoCleanTest.next(app, NetProtectActivity.class)).setup().get();
        Intent consent = new Intent("com.android.vpndialogs.ConfirmDialog");
        ShadowVpnService.setPrepareResult(consent);
        protect.findViewById(R.id.scan_btn).performClick();
        // the user allows the VPN in the system's dialog
        assertEquals(consent, shadowOf(protect).getNextStartedActivityForResult().intent);
        shadowOf(protect).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(LocalVpnService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        NetEbableActivity enabled = Robolectric.buildActivity(NetEbableActivity.class,
                PhotoCleanTest.next(app, NetEbableActivity.class)).setup().get();

        RecyclerView browsers = enabled.findViewById(R.id.recyclerview_bro);
        for (int i = 0; i < 100 && browsers.getAdapter().getItemCount() == 0; i++) {
            PhotoCleanTest.idle();
        }
        assertEquals(1, browsers.getAdapter().getItemCount());

        Robolectric.buildService(DisplayNoticeService.class).create();
        LocalVpnService vpn = Robolectric.buildService(LocalVpnService.class).create().get();
        assertEquals("news.example.test", vpn.captureHost(dnsQuery("news.example.test"), DNS_LENGTH));
        assertEquals("phishing.example.test", vpn.captureHost(dnsQuery("phishing.example.test"), DNS_LENGTH));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 400 && shadowOf(nm).getNotification(104) == null; i++) {
            PhotoCleanTest.idle();
        }
        assertNotNull(shadowOf(nm).getNotification(104));
        // the daily tip opens the unsafe-URL screen
        assertEquals(NotifyGotoUnSafeActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(1302)
                .contentIntent).getSavedIntent().getComponent().getClassName());

        enabled.findViewById(R.id.history).performClick();
        UnSafeHistoryActivity history = Robolectric.buildActivity(UnSafeHistoryActivity.class,
                PhotoCleanTest.next(app, UnSafeHistoryActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.history_recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("phishing.example.test", ((TextView) list.getChildAt(0).findViewById(R.id.host)).getText());
    }

    @Test
    public void browserTurnedOffStaysOffWhenTheListIsOpenedAgain() throws Exception {
        addBrowser("com.example.browser");
        addBrowser("com.example.other");
        for (int open = 0; open < 3; open++) {
            NetEbableActivity enabled = Robolectric.buildActivity(NetEbableActivity.class).setup().get();
            RecyclerView browsers = enabled.findViewById(R.id.recyclerview_bro);
            for (int i = 0; i < 100 && browsers.getAdapter().getItemCount() == 0; i++) {
                PhotoCleanTest.idle();
            }
            browsers.measure(0, 0);
            browsers.layout(0, 0, 1080, 1920);
            CheckBox first = browsers.getChildAt(0).findViewById(R.id.check);
            if (open == 0) {
                first.performClick(); // the user turns protection off for the first browser
            } else {
                assertFalse(first.isChecked());
            }
        }
    }

    private void addBrowser(String packageName) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = packageName;
        browser.activityInfo.name = packageName + ".Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.google.com/")).addCategory(Intent.CATEGORY_BROWSABLE), browser);
    }

    @Test
    public void onlyDnsQueriesHandAHostOn() throws Exception {
        LocalVpnService vpn = Robolectric.buildService(LocalVpnService.class).create().get();
        byte[] toWeb = dnsQuery("example.test");
        toWeb[22] = 1; // UDP to port 443 (0x01bb)
        toWeb[23] = (byte) 0xbb;
        assertNull(vpn.captureHost(toWeb, DNS_LENGTH));
        byte[] tcp = dnsQuery("example.test");
        tcp[9] = 6;
        assertNull(vpn.captureHost(tcp, DNS_LENGTH));
    }

    /** A new process for each test (the singletons keep the last test's app), the user consented an hour ago. */
    public static void freshApp() throws Exception {
        FreshSingletons.clear();
        for (Class<?> type : new Class<?>[]{UrlDetector.class, NotificationHelper.class, PrefsHelper.class}) {
            Field field = type.getDeclaredField(type == PrefsHelper.class ? "prefs" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        PrefsHelper.putBoolean("havent_accept", true);
        PrefsHelper.putLong2("sp_app_install_time", System.currentTimeMillis() - 3600000L);
    }

    private static final int DNS_LENGTH = 20 + 8 + 12 + 64;

    /** An IPv4/UDP DNS query from the browser (10.8.0.2) to the tunnel's DNS server (10.8.0.1). */
    private static byte[] dnsQuery(String host) {
        ByteBuffer packet = ByteBuffer.allocate(DNS_LENGTH);
        packet.put((byte) 0x45).put((byte) 0).putShort((short) DNS_LENGTH).putInt(0)
                .put((byte) 64).put((byte) 17).putShort((short) 0)
                .put(new byte[]{10, 8, 0, 2}).put(new byte[]{10, 8, 0, 1});
        packet.putShort((short) 40000).putShort((short) 53).putShort((short) (DNS_LENGTH - 20)).putShort((short) 0);
        packet.putShort((short) 0x1234).putShort((short) 0x0100).putShort((short) 1).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0);
        for (String label : host.split("\\.")) {
            packet.put((byte) label.length()).put(label.getBytes());
        }
        packet.put((byte) 0).putShort((short) 1).putShort((short) 1);
        return packet.array();
    }
}
