package com.bs.whatsclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.appmanager.FreshClicks;
import com.bs.common.app.MyApplication;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;
import com.bs.whatsclean.ui.activity.WhatsCleanActivity;
import com.bs.whatsclean.ui.activity.WhatsDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * WhatsApp clean counts the images and voice notes under WhatsApp/Media and deletes the
 * images chosen on the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WhatsCleanTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
        FreshClicks.enable();
    }

    // The method name stays clear of the folder words the scan matches (the storage path holds it).
    @Test
    public void countsAndDeletesWhatsAppMedia() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        File image1 = file(new File(media, "WhatsApp Images/IMG-20190101-WA0001.jpg"), 1000);
        File image2 = file(new File(media, "WhatsApp Images/Sent/IMG-20190101-WA0002.jpg"), 2000);
        File voice = file(new File(media, "WhatsApp Voice Notes/201901/PTT-20190101-WA0003.opus"), 500);
        file(new File(media, "WhatsApp Images/.nomedia"), 0);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WhatsCleanActivity.showFullAdThenOpen(home, null);
        WhatsCleanActivity clean = Robolectric.buildActivity(WhatsCleanActivity.class,
                PhotoCleanTest.next(app, WhatsCleanActivity.class)).setup().get();
        String imageSize = Formatter.formatFileSize(app, 3000);
        TextView imageSizeText = null;
        for (int i = 0; i < 600 && (imageSizeText == null || !imageSize.equals(imageSizeText.getText().toString())); i++) {
            PhotoCleanTest.idle();
            imageSizeText = clean.findViewById(R.id.tv_whats_image_size);
        }
        assertNotNull(imageSizeText);
        assertEquals(imageSize, imageSizeText.getText().toString());
        // each size reaches its label in its own main-thread message
        TextView audioSizeText = clean.findViewById(R.id.tv_whats_audio_size);
        for (int i = 0; i < 200 && audioSizeText.getText().length() == 0; i++) {
            PhotoCleanTest.idle();
        }
        assertEquals(Formatter.formatFileSize(app, 500), audioSizeText.getText().toString());
        // The sections are filled when the scan animation ends.
        String oneVoiceNote = app.getString(R.string.whats_app_audio_subtitle, "1");
        TextView voiceNotes = clean.findViewById(R.id.tv_whats_show_audio_num);
        for (int i = 0; i < 200 && !oneVoiceNote.equals(voiceNotes.getText().toString()); i++) {
            PhotoCleanTest.idle();
        }
        assertEquals(oneVoiceNote, voiceNotes.getText().toString());

        clean.findViewById(R.id.have_image_ll).performClick();
        WhatsDetailActivity detail = Robolectric.buildActivity(WhatsDetailActivity.class,
                PhotoCleanTest.next(app, WhatsDetailActivity.class)).setup().get();
        CheckBox selectAll = detail.findViewById(R.id.cb);
        for (int i = 0; i < 200 && !selectAll.isEnabled(); i++) {
            PhotoCleanTest.idle();
        }
        assertTrue("the images are listed", selectAll.isEnabled());
        selectAll.performClick();
        // ButterKnife lets the next click through once the main looper has run.
        PhotoCleanTest.idle();
        detail.findViewById(R.id.tv_remove).performClick();
        for (int i = 0; i < 600 && (image1.exists() || image2.exists()); i++) {
            PhotoCleanTest.idle();
        }
        assertFalse(image1.exists());
        assertFalse(image2.exists());
        assertTrue("voice notes are kept", voice.exists());
    }

    @Test
    public void deletesMoreImagesThanOneRequestBatch() throws Exception {
        // A fresh event bus, as a new process would have: a detail screen left open by another
        // test would take the sticky file list first.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File images = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        List<File> all = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            all.add(file(new File(images, "IMG-20190101-WA" + (1000 + i) + ".jpg"), 100));
        }

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WhatsCleanActivity.showFullAdThenOpen(home, null);
        ActivityController<WhatsCleanActivity> clean = Robolectric.buildActivity(WhatsCleanActivity.class,
                PhotoCleanTest.next(app, WhatsCleanActivity.class)).setup();
        String imageSize = Formatter.formatFileSize(app, 150 * 100);
        TextView imageSizeText = null;
        for (int i = 0; i < 600 && (imageSizeText == null || !imageSize.equals(imageSizeText.getText().toString())); i++) {
            PhotoCleanTest.idle();
            imageSizeText = clean.get().findViewById(R.id.tv_whats_image_size);
        }
        View imageSection = clean.get().findViewById(R.id.have_image_ll);
        for (int i = 0; i < 200 && imageSection.getVisibility() != View.VISIBLE; i++) {
            PhotoCleanTest.idle();
        }
        imageSection.performClick();
        ActivityController<WhatsDetailActivity> detail = Robolectric.buildActivity(WhatsDetailActivity.class,
                PhotoCleanTest.next(app, WhatsDetailActivity.class)).setup();
        CheckBox selectAll = detail.get().findViewById(R.id.cb);
        for (int i = 0; i < 200 && !selectAll.isEnabled(); i++) {
            PhotoCleanTest.idle();
        }
        assertTrue("the images are listed", selectAll.isEnabled());
        selectAll.performClick();
        PhotoCleanTest.idle();
        detail.get().findViewById(R.id.tv_remove).performClick();
        // The deletion runs in the background while the screen has not yet taken the deleted files.
        for (int i = 0; i < 100 && remaining(all) > 0; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 200 && remaining(all) > 0; i++) {
            PhotoCleanTest.idle();
        }
        assertEquals(0, remaining(all));
        detail.pause().stop().destroy();
        clean.pause().stop().destroy();
    }

    private static int remaining(List<File> files) {
        int n = 0;
        for (File f : files) {
            if (f.exists()) {
                n++;
            }
        }
        return n;
    }

    private static File file(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
