package com.bs.antivirus.ui.antivirus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.MD5EntyWithDes;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.fullscan.activity.FullScanActivity;

import app.ads.HashUtil;
import app.ads.IgnoreListStore;
import app.ads.PrefsHelper;

import me.drakeet.multitype.MultiTypeAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import app.ads.NoticeSingletons;
import com.bs.appmanager.FreshClicks;
import com.bs.photoclean.PhotoCleanTest;

/**
 * The antivirus scan of installed apps from the home scan button, with the verdicts from the
 * local server's signature list; a row opens its per-engine report, and home records the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {
    private final LocalServer server = new LocalServer();

    @Before
    public void setUp() throws Exception {
        NoticeSingletons.clear();
        FreshClicks.enable();
        System.setProperty("antivirus.server", server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Test
    public void homeScanShowsListedAppsAtRiskAndIgnoringOneRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addSignature(HashUtil.fileMd5(install(app, "com.example.listed1", "listed payload one")), "Trojan", "Fake");
        server.addSignature(HashUtil.fileMd5(install(app, "com.example.listed2", "listed payload two")), "Trojan", "Fake");
        install(app, "com.example.unlisted", "clean payload");
        PrefsHelper.putBoolean("havent_accept", true);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertEquals("At risk", ((TextView) main.findViewById(R.id.tv_anti_state)).getText().toString());
        main.findViewById(R.id.view_bml_progress).performClick();
        Robolectric.buildActivity(AntivirusScanActivity.class, PhotoCleanTest.next(app, AntivirusScanActivity.class)).setup();
        Robolectric.buildActivity(AntivirusScanResultActivity.class, PhotoCleanTest.next(app, AntivirusScanResultActivity.class)).setup();
        Intent atRisk = PhotoCleanTest.next(app, AtRishActivity.class);
        assertEquals(2, atRisk.getIntExtra("BD_THREAD_COUNT", 0));

        AtRishActivity activity = Robolectric.buildActivity(AtRishActivity.class, atRisk).setup().get();
        RecyclerView list = activity.findViewById(R.id.scroll_recycleview);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PhotoCleanTest.idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            row = list.findViewHolderForAdapterPosition(2);
        }
        assertNotNull("both listed apps are shown", row);
        assertEquals(3, list.getAdapter().getItemCount());

        String ignored = packageAt(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ignore_tv).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(!ignored.equals(packageAt(list, 1)));
        List<Map<String, String>> ignoreList = new IgnoreListStore(app).load(IgnoreListStore.TAG);
        assertEquals(ignored, ignoreList.get(0).get("packageName"));
        assertTrue(!activity.isFinishing());
        // No debug, unknown-source or clipboard risk here: those cards and their buttons stay hidden.
        for (int ignore : new int[]{R.id.ignore_tv_debug, R.id.ignore_tv_unknow_source, R.id.ignore_tv_clipboard}) {
            assertTrue(!activity.findViewById(ignore).isShown());
        }

        // a tap on the other row opens its per-engine report, whose button uninstalls the app; the
        // report hands the app back and its row goes
        String reported = packageAt(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_rl).performClick();
        ShadowActivity.IntentForResult report = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MD5ResultActivity.class.getName(), report.intent.getComponent().getClassName());
        MD5ResultActivity md5 = Robolectric.buildActivity(MD5ResultActivity.class, report.intent).setup().get();
        md5.findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = shadowOf(md5).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        shadowOf(app.getPackageManager()).removePackage(reported);
        shadowOf(md5).receiveResult(uninstall, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(report.intent, shadowOf(md5).getResultCode(), shadowOf(md5).getResultIntent());
        assertEquals(1, list.getAdapter().getItemCount());

        // the finished scan is recorded: with its risks gone, home no longer shows "At risk"
        home.pause().resume();
        assertEquals("Protected", ((TextView) main.findViewById(R.id.tv_anti_state)).getText().toString());
    }

    @Test
    public void homeScanWithNothingListedOffersTheFullScanOnceStorageIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.unlisted", "clean payload");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // started by its own start method: the home scan button keeps a one-second gate across tests
        AntivirusScanActivity.start(app, AdFullControl.AntivirusScanEnterFull);
        Robolectric.buildActivity(AntivirusScanActivity.class, PhotoCleanTest.next(app, AntivirusScanActivity.class)).setup();
        Robolectric.buildActivity(AntivirusScanResultActivity.class, PhotoCleanTest.next(app, AntivirusScanResultActivity.class)).setup();
        NoAntivirusActivity clean = Robolectric.buildActivity(NoAntivirusActivity.class, PhotoCleanTest.next(app, NoAntivirusActivity.class)).setup().get();

        clean.findViewById(R.id.tv_no_antivirus_full_scan).performClick();
        PhotoCleanTest.next(app, FullScanActivity.class);
        assertTrue(clean.isFinishing());
    }

    @Test
    public void atRiskScreenWithNoRisksLeftOpensTheCleanScreenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt("sp_antivirus_count", 0);
        Robolectric.buildActivity(AtRishActivity.class,
                new Intent(app, AtRishActivity.class).putExtra("BD_THREAD_COUNT", 1)).setup();
        PhotoCleanTest.next(app, NoAntivirusActivity.class);
        Intent again;
        while ((again = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue("the clean screen is opened once", !NoAntivirusActivity.class.getName().equals(again.getComponent().getClassName()));
        }
    }

    private static String packageAt(RecyclerView list, int position) {
        Object item = ((MultiTypeAdapter) list.getAdapter()).getItems().get(position);
        return ((MD5EntyWithDes) item).getMD5Entity().getApplicationInfo().packageName;
    }

    /** Installs a user app whose APK is a small real file. */
    private static File install(Application app, String packageName, String content) throws Exception {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes("UTF-8"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }
}
