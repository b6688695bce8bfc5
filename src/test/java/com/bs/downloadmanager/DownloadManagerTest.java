package com.bs.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.appmanager.activity.AppManagerActivity;
import com.bs.appmanager.FreshClicks;
import com.bs.common.app.MyApplication;
import com.bs.downloadmanager.activity.DownloadManagerActivity;
import com.bs.downloadmanager.fragment.DocumentFragment;
import com.bs.downloadmanager.fragment.OtherFragment;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeSet;

import app.ads.DownloadItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The download manager, opened from the app manager's button once storage is granted, lists
 * the documents placed in Download under the Document tab and deletes the checked one; the Other
 * tab deletes its checked file too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DownloadManagerTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
        FreshClicks.enable();
    }

    @Test
    public void listsDownloadedDocumentAndDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        File report = file(new File(download, "report.pdf"));
        File notes = file(new File(download, "notes.txt"));
        file(new File(download, "photo.png"));
        File archive = file(new File(download, "archive.zip"));

        AppManagerActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), null, -1);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class,
                PhotoCleanTest.next(app, AppManagerActivity.class)).setup().get();
        manager.findViewById(R.id.rl_downloadmanager).performClick();
        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class,
                PhotoCleanTest.next(app, DownloadManagerActivity.class)).setup().get();
        ((TabLayout) downloads.findViewById(R.id.tabs_download)).getTabAt(2).select();
        PhotoCleanTest.idle();
        ExpandableListView list = tab(downloads, DocumentFragment.class).findViewById(R.id.elv_download);
        assertEquals(new TreeSet<>(java.util.Arrays.asList("notes.txt", "report.pdf")), names(list));

        View row = row(list, "report.pdf");
        assertNotNull(row);
        assertEquals("From opera | Document", ((TextView) row.findViewById(R.id.tv_download_format)).getText().toString());
        row.findViewById(R.id.iv_check).performClick();
        downloads.findViewById(R.id.tv_remove_download).performClick();
        PhotoCleanTest.idle();
        assertFalse(report.exists());
        assertTrue(notes.exists());
        assertEquals(new TreeSet<>(java.util.Collections.singleton("notes.txt")), names(list));

        // the Other tab deletes the checked archive too
        ((TabLayout) downloads.findViewById(R.id.tabs_download)).getTabAt(4).select();
        PhotoCleanTest.idle();
        row(tab(downloads, OtherFragment.class).findViewById(R.id.elv_download), "archive.zip").findViewById(R.id.iv_check).performClick();
        downloads.findViewById(R.id.tv_remove_download).performClick();
        PhotoCleanTest.idle();
        assertFalse(archive.exists());
    }

    @Test
    public void deletingTheLastDocumentEmptiesTheTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File report = file(new File(new File(Environment.getExternalStorageDirectory(), "Download"), "report.pdf"));

        AppManagerActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), null, -1);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class,
                PhotoCleanTest.next(app, AppManagerActivity.class)).setup().get();
        manager.findViewById(R.id.rl_downloadmanager).performClick();
        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class,
                PhotoCleanTest.next(app, DownloadManagerActivity.class)).setup().get();
        ((TabLayout) downloads.findViewById(R.id.tabs_download)).getTabAt(2).select();
        PhotoCleanTest.idle();
        View tab = tab(downloads, DocumentFragment.class);
        ExpandableListView list = tab.findViewById(R.id.elv_download);
        row(list, "report.pdf").findViewById(R.id.iv_check).performClick();
        downloads.findViewById(R.id.tv_remove_download).performClick();
        PhotoCleanTest.idle();

        // the deleted file leaves the list and the empty image is shown
        assertFalse(report.exists());
        assertTrue(names(list).isEmpty());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(null, row(list, "report.pdf"));
    }

    private static View tab(DownloadManagerActivity downloads, Class<? extends Fragment> type) {
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    private static Set<String> names(ExpandableListView list) {
        Set<String> names = new TreeSet<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                names.add(((DownloadItem) adapter.getChild(g, c)).getName());
            }
        }
        return names;
    }

    /** The shown row of the named file, after a layout of the list. */
    private static View row(ExpandableListView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_download_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static File file(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        return file;
    }
}
