package com.bs.photoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.bs.photoclean.adapter.DuplicatePhotoAdapter;
import com.bs.photoclean.adapter.FuzzyPhotoAdapter;
import com.bs.photoclean.adapter.ScreenShotAdapter;
import com.bs.photoclean.entry.PhotoCleanBean;
import com.bs.photoclean.entry.PhotoRecycleBean;
import com.bs.photoclean.fragment.BlurryPhotosFragment;
import com.bs.photoclean.fragment.DuplicatePhotosFragment;
import com.bs.photoclean.fragment.PhotoDeleteDialog;
import com.bs.photoclean.fragment.ScreenShotsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Photo clean over real small images on storage: two identical sharp photos, one blurred
 * photo and one screenshot. Duplicates are grouped, the blurred photo and the screenshot are
 * listed, a deleted duplicate lands in the recycle bin and is restored from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ScaledThumbnails.class)
public class PhotoCleanTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
    }

    @Test
    public void duplicatesBlurryScreenshotsAndRecycleBin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneMediaStore media = PhoneMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        File a = png(new File(root, "DCIM/Camera/IMG_a.png"), PhotoCleanTest::checker);
        File b = png(new File(root, "DCIM/Camera/IMG_b.png"), PhotoCleanTest::checker);
        File blurred = png(new File(root, "DCIM/Camera/IMG_blur.png"), (x, y) -> x * 4);
        File shot = png(new File(root, "Pictures/Screenshots/Screenshot_1.png"), (x, y) -> (y / 4) % 2 == 0 ? 255 : 60);
        for (File f : new File[]{a, b, blurred, shot}) {
            media.scan(f, "image/png");
        }

        PhotoCleanActivity.start10(app, null);
        PhotoCleanActivity activity = Robolectric.buildActivity(PhotoCleanActivity.class,
                next(app, PhotoCleanActivity.class)).setup().get();

        List<String> duplicates = paths(rows(activity, DuplicatePhotosFragment.class, 2));
        assertEquals(2, duplicates.size());
        assertTrue(duplicates.contains(a.getAbsolutePath()) && duplicates.contains(b.getAbsolutePath()));
        List<String> blurry = paths(rows(activity, BlurryPhotosFragment.class, 1));
        assertEquals(1, blurry.size());
        assertEquals(blurred.getAbsolutePath(), blurry.get(0));
        List<String> screenshots = paths(rows(activity, ScreenShotsFragment.class, 1));
        assertEquals(1, screenshots.size());
        assertEquals(shot.getAbsolutePath(), screenshots.get(0));

        // Remove on the duplicates tab: the copy that is not the clearest is preselected.
        activity.findViewById(R.id.tv_remove).performClick();
        PhotoDeleteDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            idle();
            dialog = (PhotoDeleteDialog) activity.getSupportFragmentManager().findFragmentByTag(PhotoDeleteDialog.TAG);
        }
        assertNotNull(dialog);
        idle();
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 400 && (a.exists() && b.exists() || media.count(a.getAbsolutePath()) + media.count(b.getAbsolutePath()) > 1); i++) {
            idle();
        }
        File bin = recycleBinUnder(root);
        assertTrue("one copy is kept", a.exists() ^ b.exists());
        File deleted = a.exists() ? b : a;
        assertEquals(1, binFiles(bin).size());
        assertEquals(0, media.count(deleted.getAbsolutePath()));

        // The recycle bin lists it; restoring puts it back where it was.
        shadowOf(activity).clickMenuItem(R.id.album_menu_finish);
        PhotoRecyclerActivity recycler = Robolectric.buildActivity(PhotoRecyclerActivity.class,
                next(app, PhotoRecyclerActivity.class)).setup().get();
        CheckBox box = null;
        for (int i = 0; i < 400 && box == null; i++) {
            idle();
            layout(recycler.findViewById(R.id.rv_photos));
            box = findCheckBox(recycler.findViewById(R.id.rv_photos), deleted.getAbsolutePath());
        }
        assertNotNull("the deleted photo is in the recycle bin", box);
        box.performClick();
        recycler.findViewById(R.id.btn_recover).performClick();
        for (int i = 0; i < 400 && (!deleted.exists() || media.count(deleted.getAbsolutePath()) == 0); i++) {
            idle();
        }
        assertTrue("restored to its place", deleted.exists());
        assertTrue(binFiles(bin).isEmpty());
        assertEquals(1, media.count(deleted.getAbsolutePath()));
    }

    @Test
    public void duplicatesFoundBesideAnUnreadablePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneMediaStore media = PhoneMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        File a = png(new File(root, "DCIM/Camera/IMG_a.png"), PhotoCleanTest::checker);
        File b = png(new File(root, "DCIM/Camera/IMG_b.png"), PhotoCleanTest::checker);
        // As on a phone, a file that is not an image decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File broken = new File(root, "DCIM/Camera/IMG_broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        for (File f : new File[]{a, b, broken}) {
            media.scan(f, "image/png");
        }

        PhotoCleanActivity.start10(app, null);
        PhotoCleanActivity activity = Robolectric.buildActivity(PhotoCleanActivity.class,
                next(app, PhotoCleanActivity.class)).setup().get();

        // The photo that cannot be decoded has no hash; the two copies are still grouped.
        List<String> duplicates = paths(rows(activity, DuplicatePhotosFragment.class, 2));
        assertEquals(2, duplicates.size());
        assertTrue(duplicates.contains(a.getAbsolutePath()) && duplicates.contains(b.getAbsolutePath()));
    }

    interface Gray {
        int at(int x, int y);
    }

    private static int checker(int x, int y) {
        return ((x / 8 + y / 8) % 2 == 0) ? 255 : 0;
    }

    /** Writes a 64x64 grey PNG. */
    private static File png(File file, Gray gray) throws Exception {
        file.getParentFile().mkdirs();
        int[] pixels = new int[64 * 64];
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int g = gray.at(x, y);
                pixels[y * 64 + x] = 0xff000000 | (g << 16) | (g << 8) | g;
            }
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        try (FileOutputStream out = new FileOutputStream(file)) {
            javax.imageio.ImageIO.write(image, "png", out);
        }
        return file;
    }

    /** Waits until the tab's grid lists at least the given number of photos, and returns them. */
    private static List<PhotoCleanBean> rows(PhotoCleanActivity activity, Class<? extends Fragment> tab, int atLeast)
            throws InterruptedException {
        List<PhotoCleanBean> photos = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            idle();
            photos.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    RecyclerView.Adapter adapter = ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter();
                    List<PhotoCleanBean> list = adapter instanceof DuplicatePhotoAdapter ? ((DuplicatePhotoAdapter) adapter).getList()
                            : adapter instanceof FuzzyPhotoAdapter ? ((FuzzyPhotoAdapter) adapter).getList()
                            : adapter instanceof ScreenShotAdapter ? ((ScreenShotAdapter) adapter).getList() : null;
                    if (list != null) {
                        for (PhotoCleanBean bean : list) {
                            if (bean.getType() == 0) {
                                photos.add(bean);
                            }
                        }
                    }
                }
            }
            if (photos.size() >= atLeast) {
                return photos;
            }
        }
        return photos;
    }

    private static List<String> paths(List<PhotoCleanBean> beans) {
        List<String> paths = new ArrayList<>();
        for (PhotoCleanBean bean : beans) {
            paths.add(bean.getPath());
        }
        return paths;
    }

    /** The recycle bin folder the app made under the storage root. */
    private static File recycleBinUnder(File root) {
        for (File dir : root.listFiles()) {
            if (new File(dir, "RecycleBin").isDirectory()) {
                return new File(dir, "RecycleBin");
            }
        }
        return null;
    }

    private static List<File> binFiles(File bin) {
        List<File> files = new ArrayList<>();
        File[] all = bin.listFiles();
        if (all != null) {
            for (File f : all) {
                if (!f.getName().equals(".nomedia")) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static CheckBox findCheckBox(View view, String path) {
        if (view instanceof CheckBox && view.getTag(R.id.entity) instanceof PhotoRecycleBean
                && path.equals(((PhotoRecycleBean) view.getTag(R.id.entity)).getFingerprint())) {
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

    /** Runs the main looper until the given screen is started; other screens started meanwhile are passed over. */
    public static Intent next(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /** Runs what is due on the main looper, 50 ms of its clock at a time so animations advance too. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        Thread.sleep(5);
    }
}
