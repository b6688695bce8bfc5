package com.bs.fullscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.bs.fullscan.activity.FullScanFinishActivity;

import app.ads.HashUtil;
import app.ads.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.ads.NoticeSingletons;
import com.bs.appmanager.FreshClicks;
import com.bs.photoclean.PhotoCleanTest;

/**
 * The full scan of external storage from the drawer, with the verdicts from the local server's
 * signature list; the infected file found is deleted and the finish screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScanTest {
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
    public void drawerFullScanFindsInfectedFileAndRemoveAllDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File infected = write(new File(Environment.getExternalStorageDirectory(), "Download/game.apk"), "infected download");
        File clean = write(new File(Environment.getExternalStorageDirectory(), "notes.txt"), "clean payload");
        server.addSignature(HashUtil.fileMd5(infected), "Trojan", "Fake");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsHelper.putBoolean("havent_accept", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.recycleview_navigation_view);
        menu.getChildAt(2).performClick();
        FullScanActivity scan = Robolectric.buildActivity(FullScanActivity.class, PhotoCleanTest.next(app, FullScanActivity.class)).setup().get();
        RecyclerView found = scan.findViewById(R.id.tv_scanned_item);
        for (int i = 0; i < 400 && found.getAdapter() == null; i++) {
            PhotoCleanTest.idle();
        }
        // The list holds a header row and the infected file; the count is of files only.
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("1", ((TextView) scan.findViewById(R.id.virus_count)).getText().toString());

        scan.findViewById(R.id.btn_remove_all).performClick();
        PhotoCleanTest.next(app, FullScanFinishActivity.class);
        assertFalse(infected.exists());
        assertTrue(clean.exists());
        assertTrue(scan.isFinishing());
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }
}
