package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.bs.antivirus.model.http.HttpHelper;
import com.bs.fullscan.activity.FullScanActivity.ScanItem;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J4 (full scan of storage) and J5 (new package verification) through FullScanPresenter2, with the
 * verdicts from the local verdict cache and the servers out of reach.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScanPresenter2Test {

    private static final String MALICIOUS = "{\"response_code\":1,\"data\":{\"multiengines\":{\"positives\":3,\"scans\":{\"engine\":\"Trojan.Fake\"}}}}";

    private Application app;
    private FullScanPresenter2 presenter;
    private int fileCount = -1;
    private boolean finished;
    private boolean cleared;
    private ScanItem result;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Every server call fails, as when the hosts cannot be reached.
        HttpHelper offline = (HttpHelper) Proxy.newProxyInstance(HttpHelper.class.getClassLoader(), new Class[]{HttpHelper.class},
                (proxy, method, args) -> Flowable.error(new IOException("unreachable")));
        presenter = new FullScanPresenter2(new AntivirusRepository(offline, null, null));
        presenter.attachView(new View());
    }

    @Test
    public void fullScanFindsTheInfectedFileAndRemoveAllDeletesIt() throws Exception {
        File infected = write(new File(Environment.getExternalStorageDirectory(), "Download/game.apk"), "malicious payload");
        File clean = write(new File(Environment.getExternalStorageDirectory(), "notes.txt"), "clean payload");
        AntivirusDbManager.getInstance(app).getStore().save(HashUtil.fileMd5(infected), MALICIOUS);

        presenter.countFiles();
        waitFor(() -> fileCount >= 0);
        assertEquals(2, fileCount);
        List<ScanItem> scanItems = new ArrayList<>();
        presenter.startScan(scanItems);
        waitFor(() -> finished);
        assertEquals(1, scanItems.size());
        assertEquals(infected, scanItems.get(0).getFile());

        presenter.saveInfectedRecords();
        assertTrue(cleared);
        assertFalse(infected.exists());
        assertTrue(clean.exists());
    }

    @Test
    public void newApkWithCachedVerdictIsReportedInfected() throws Exception {
        File apk = write(new File(app.getCacheDir(), "new.apk"), "malicious payload");
        AntivirusDbManager.getInstance(app).getStore().save(HashUtil.fileMd5(apk), MALICIOUS);
        presenter.scanFile(apk);
        waitFor(() -> result != null);
        assertEquals(3, result.getResponse().getData().getMultiengines().getPositives());
    }

    @Test
    public void newApkOfflineFallsBackToCleanResult() throws Exception {
        File apk = write(new File(app.getCacheDir(), "other.apk"), "unknown payload");
        presenter.scanFile(apk);
        waitFor(() -> result != null);
        assertEquals(0, result.getResponse().getData().getMultiengines().getPositives());
        assertEquals(HashUtil.fileMd5(apk), result.getResponse().getMd5());
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The single-file result waits out the 3 s progress countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private class View implements FullScanContract.View2, ScanContract2.ScanView {
        @Override public Context getContext2() { return app; }
        @Override public void showResult(ScanItem scanItem) { result = scanItem; }
        @Override public void showError() { }
        @Override public void updateProgress(long j) { }
        @Override public void setStatusText(String str) { }
        @Override public void onFileCount(int count) { fileCount = count; }
        @Override public void onScanProgress(ScanItem scanItem, int progress, int total) { }
        @Override public void onListReady(List<ScanItem> list) { }
        @Override public void onScanFinished() { finished = true; }
        @Override public void onScanError() { }
        @Override public void onClearAll() { cleared = true; }
    }
}
