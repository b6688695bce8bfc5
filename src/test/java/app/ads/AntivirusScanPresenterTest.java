package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bs.antivirus.model.bean.antivirus.AntivirusIgnoreBean;
import com.bs.antivirus.model.bean.antivirus.MD5Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Antivirus scan rules: installed user apps are hashed and judged by the local verdict cache;
 * apps on the ignore list are not scanned.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusScanPresenterTest {

    private Map<String, ApplicationInfo> shownApps;
    private ArrayList<MD5Entity> virusList;

    @Test
    public void cachedMaliciousMd5IsReportedAndIgnoredAppsAreSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Offline, so only the verdict cache answers.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File bad = install(app, "com.example.bad", "malicious payload");
        install(app, "com.example.good", "clean payload");
        install(app, "com.example.ignored", "malicious payload");
        new IgnoreListStore(app).add(IgnoreListStore.TAG, new AntivirusIgnoreBean("com.example.ignored"));
        AntivirusDbManager.getInstance(app).getStore().save(HashUtil.fileMd5Safe(bad),
                "{\"response_code\":1,\"data\":{\"multiengines\":{\"positives\":3,\"scans\":{\"engine\":\"Trojan.Fake\"}}}}");

        AntivirusScanPresenter presenter = new AntivirusScanPresenter(null);
        presenter.attachView(new AntivirusContract.AntivirusView() {
            @Override
            public Context getContext2() {
                return app;
            }

            @Override
            public void showMessage(CharSequence sequence) {
            }

            @Override
            public void showVirusList(ArrayList<MD5Entity> md5Entities) {
                virusList = md5Entities;
            }

            @Override
            public void showInstalledApps(Map<String, ApplicationInfo> appModels) {
                shownApps = appModels;
            }

            @Override
            public void onScanFinished() {
            }

            @Override
            public void showScanningPath(String s) {
            }
        });
        presenter.startScan(app);
        for (int i = 0; i < 400 && virusList == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(shownApps.containsKey("com.example.good"));
        assertTrue(!shownApps.containsKey("com.example.ignored"));
        assertNotNull(virusList);
        assertEquals(1, virusList.size());
        assertEquals("com.example.bad", virusList.get(0).getApplicationInfo().packageName);
    }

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
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }
}
