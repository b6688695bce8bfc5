package com.bs.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.network_protect.NetProtectTest;
import com.bs.photoclean.PhotoCleanTest;
import com.bs.wifi.activity.NoConnectionActivity;
import com.bs.wifi.activity.WifiScanFinishActivity;
import com.bs.wifi.activity.WifiSecurityActivity;

import app.ads.FileUtils;
import app.ads.WifiMsgBean;

import java.io.File;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Wi-Fi scan measures latency and speed against the (local) server and reports them, or
 * sends the user to the no-connection screen; a newly joined network is saved and notified once.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        NetProtectTest.freshApp();
        server = new LocalServer();
        System.setProperty("antivirus.server", server.start(0));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Test
    public void connectedScanReportsLatencyAndMeasuredSpeed() throws Exception {
        joinWifi("\"HomeNet\"", "02:00:00:aa:bb:cc");
        File sample = new File(FileUtils.getCacheDirectoryPath(app), "download.iso");
        Intent report = null;
        ShadowChoreographer.setPaused(true);
        // The phone's clock runs with real time, so the 10 s speed sample is 10 s of download;
        // the phone's receive counter follows the bytes the download has stored.
        WifiSecurityActivity scan = startScan();
        for (int i = 0; i < 1500 && report == null; i++) {
            Thread.sleep(20);
            ShadowTrafficStats.setTotalRxBytes((int) sample.length());
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                String screen = next.getComponent().getClassName();
                assertFalse(screen.equals(NoConnectionActivity.class.getName()));
                report = screen.equals(WifiScanFinishActivity.class.getName()) ? next : report;
            }
        }
        assertNotNull(report);
        assertTrue(scan.isFinishing());
        // latency to 127.0.0.1 in whole ms; speed: what arrived in the 10 s sample
        assertTrue(report.getIntExtra("intent_data_devices_num", -1) >= 0);
        double expected = sample.length() / 10.0 / (1024 * 1024);
        String speed = report.getStringExtra("intent_data_wifi_rate_string");
        assertTrue(speed, speed.endsWith("MB/s"));
        double value = report.getDoubleExtra("intent_data_wifi_rate_value", 0);
        assertEquals(expected, value, expected * 0.05);
        assertTrue(value > 0.5);
    }

    @Test
    public void noWifiOrMobileDataEndsOnNoConnectionScreen() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        startScan();
        PhotoCleanTest.next(app, NoConnectionActivity.class);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        startScan();
        PhotoCleanTest.next(app, NoConnectionActivity.class);
    }

    @Test
    public void newNetworkIsSavedAndNotifiedOnce() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        WifiMsgBean home = new WifiMsgBean("02:00:00:11:22:33", null, 0);
        assertFalse(MyApplication.getAppComponent().getFileRepository().queryExists(home).blockingFirst());

        joinWifi("\"Cafe\"", "02:00:00:11:22:33");
        for (int i = 0; i < 200 && shadowOf(nm).getNotification(106) == null; i++) {
            PhotoCleanTest.idle();
        }
        assertNotNull(shadowOf(nm).getNotification(106));
        assertTrue(MyApplication.getAppComponent().getFileRepository().queryExists(home).blockingFirst());

        nm.cancelAll();
        joinWifi("\"Cafe\"", "02:00:00:11:22:33");
        for (int i = 0; i < 20; i++) {
            PhotoCleanTest.idle();
        }
        assertNull(shadowOf(nm).getNotification(106));
    }

    /** The phone joins a Wi-Fi network: connection info, active network and its broadcasts. */
    private void joinWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(-45);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** As the drawer's Wi-Fi item starts it. */
    private WifiSecurityActivity startScan() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WifiSecurityActivity.launchWithAd(home, AdFullControl.WifiSecurityEnterFull);
        Intent intent = PhotoCleanTest.next(app, WifiSecurityActivity.class);
        return Robolectric.buildActivity(WifiSecurityActivity.class, intent).setup().get();
    }
}
