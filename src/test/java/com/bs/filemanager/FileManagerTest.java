package com.bs.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.bs.filemanager.bean.MultiFileBean;
import com.bs.filemanager.ui.activity.FileDetailActivity;
import com.bs.filemanager.ui.activity.FileHomeActivity;
import com.bs.photoclean.PhoneMediaStore;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The file manager counts the files on storage by type, and a file chosen on the detail
 * screen of its type is deleted from storage and from the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FileManagerTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
    }

    @Test
    public void countsByTypeAndDeletesFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneMediaStore media = PhoneMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        media.scan(file(new File(root, "Music/song.mp3"), 3000), "audio/mpeg");
        media.scan(file(new File(root, "Movies/clip.mp4"), 5000), "video/mp4");
        File photo = file(new File(root, "DCIM/Camera/p1.jpg"), 2000);
        media.scan(photo, "image/jpeg");
        media.scan(file(new File(root, "DCIM/Camera/p2.jpg"), 2500), "image/jpeg");
        media.scan(file(new File(root, "Documents/report.pdf"), 1500), "application/pdf");

        FileHomeActivity.start7(app, null);
        FileHomeActivity home = Robolectric.buildActivity(FileHomeActivity.class,
                PhotoCleanTest.next(app, FileHomeActivity.class)).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv);
        // Categories in grid order: audio, video, images, apps, downloads, documents.
        String[] expected = {"1", "1", "2", null, null, "1"};
        for (int i = 0; i < 600 && !counts(grid, expected); i++) {
            PhotoCleanTest.idle();
        }
        assertTrue("counts per type", counts(grid, expected));

        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_cl).performClick();
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class,
                PhotoCleanTest.next(app, FileDetailActivity.class)).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv);
        CheckBox box = null;
        for (int i = 0; i < 200 && box == null; i++) {
            PhotoCleanTest.idle();
            layout(list);
            box = findCheckBox(list, photo.getAbsolutePath());
        }
        assertNotNull("the photo is listed", box);
        box.performClick();
        detail.findViewById(R.id.tv_remove).performClick();
        for (int i = 0; i < 600 && (photo.exists() || media.count(photo.getAbsolutePath()) > 0); i++) {
            PhotoCleanTest.idle();
        }
        assertFalse(photo.exists());
        assertEquals(0, media.count(photo.getAbsolutePath()));
    }

    private static File file(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static boolean counts(RecyclerView grid, String[] expected) {
        layout(grid);
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] == null) {
                continue;
            }
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
            if (row == null || !expected[i].equals(((TextView) row.itemView.findViewById(R.id.tv_count)).getText().toString())) {
                return false;
            }
        }
        return true;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static CheckBox findCheckBox(View view, String path) {
        if (view instanceof CheckBox && view.getTag(R.id.entity) instanceof MultiFileBean
                && path.equals(((MultiFileBean) view.getTag(R.id.entity)).getPath())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i), path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
