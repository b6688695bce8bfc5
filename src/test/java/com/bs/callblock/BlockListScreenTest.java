package com.bs.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.ui.activity.AddFromContactActivity;
import com.bs.callblock.ui.activity.AddOrEditNumberActivity;
import com.bs.callblock.ui.activity.CallBlockActivity;
import com.bs.callblock.ui.activity.WhiteListActivity;
import com.bs.common.app.MyApplication;
import com.bs.common.ui.dialog.PermissionDialog;
import com.yanzhenjie.permission.PermissionActivity;

import app.ads.PrefsHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Call block lists: from the drawer to the call block screen, a number typed by hand (an invalid
 * one refused) and one picked from the contacts join the block list; one is edited, one deleted.
 * A contact picked from the white list joins the white list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BlockListScreenTest {

    /** The phone's contacts provider, holding one contact with one number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "contact_id", "data1", "display_name"});
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[] {1L, 7L, "+12025550143", "Ann"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addByHandAndFromContactsThenEditAndDelete() throws Exception {
        CallBlockerTest.dropSingletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, Robolectric.setupContentProvider(PhoneContacts.class));
        PrefsHelper.putBoolean("havent_accept", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.recycleview_navigation_view);
        menu.getChildAt(1).performClick();
        CallBlockActivity screen = Robolectric.buildActivity(CallBlockActivity.class, next(app, CallBlockActivity.class)).setup().get();
        idle();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);

        // By hand: a number too short for the US is refused, a whole one saved.
        screen.findViewById(R.id.fab_add_number).performClick();
        Intent add = next(app, AddOrEditNumberActivity.class);
        Activity edit = Robolectric.buildActivity(AddOrEditNumberActivity.class, add).setup().get();
        // The empty field already has room for a whole number.
        EditText number = edit.findViewById(R.id.et_phone_number);
        assertTrue(number.getWidth() > number.getPaint().measureText("4155552671"));
        number.setText("41555");
        assertFalse(edit.findViewById(R.id.tv_ok).isEnabled());
        ((EditText) edit.findViewById(R.id.et_phone_number)).setText("4155552671");
        assertTrue(edit.findViewById(R.id.tv_ok).isEnabled());
        edit.findViewById(R.id.tv_ok).performClick();
        returnResult(screen, add, edit);

        // From the contacts: the one contact is ticked and added.
        screen.findViewById(R.id.fab_contacts).performClick();
        Intent pick = next(app, AddFromContactActivity.class);
        Activity contacts = Robolectric.buildActivity(AddFromContactActivity.class, pick).setup().get();
        row(contacts.findViewById(R.id.rv), "Ann").findViewById(R.id.cb).performClick();
        contacts.findViewById(R.id.tv_add).performClick();
        returnResult(screen, pick, contacts);

        row(list, "+12025550143");
        // Edit the hand-typed number to another one.
        row(list, "4155552671").findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit_number).performClick();
        Intent change = next(app, AddOrEditNumberActivity.class);
        edit = Robolectric.buildActivity(AddOrEditNumberActivity.class, change).setup().get();
        ((EditText) edit.findViewById(R.id.et_phone_number)).setText("4155550199");
        edit.findViewById(R.id.tv_ok).performClick();
        returnResult(screen, change, edit);
        row(list, "4155550199");

        // Delete the contact's number.
        row(list, "+12025550143").findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_unblock).performClick();
        for (int i = 0; i < 100 && MyApplication.getAppComponent().getAccountManager().getPage(false, 0).size() > 1; i++) {
            idle();
        }
        List<BlockNumberBean> stored = MyApplication.getAppComponent().getAccountManager().getPage(false, 0);
        assertEquals(1, stored.size());
        assertEquals("4155550199", stored.get(0).getPhoneNumber());
        assertEquals(1, numberRows(list));

        // The white list's own contact pick stores the contact as white.
        row(list, app.getString(R.string.white_list)).performClick();
        Activity white = Robolectric.buildActivity(WhiteListActivity.class, next(app, WhiteListActivity.class)).setup().get();
        white.findViewById(R.id.fab_contacts).performClick();
        pick = next(app, AddFromContactActivity.class);
        contacts = Robolectric.buildActivity(AddFromContactActivity.class, pick).setup().get();
        row(contacts.findViewById(R.id.rv), "Ann").findViewById(R.id.cb).performClick();
        contacts.findViewById(R.id.tv_add).performClick();
        returnResult(white, pick, contacts);
        assertEquals("+12025550143", MyApplication.getAppComponent().getAccountManager().getPage(true, 0).get(0).getPhoneNumber());
    }

    @Test
    public void closingThePermissionLayerAsksForPhoneThenContactsInTheDialog() throws Exception {
        CallBlockerTest.dropSingletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, Robolectric.setupContentProvider(PhoneContacts.class));
        PrefsHelper.putBoolean("havent_accept", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.recycleview_navigation_view)).getChildAt(1).performClick();
        CallBlockActivity screen = Robolectric.buildActivity(CallBlockActivity.class, next(app, CallBlockActivity.class)).setup().get();
        idle();
        screen.findViewById(R.id.fl_permission).findViewById(R.id.iv_close).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(PermissionDialog.TAG);
        View next = dialog.getDialog().findViewById(R.id.tv_continue);

        // a refused row leaves the dialog up to ask again
        for (String permission : new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS}) {
            next.performClick();
            answer(app, permission, false);
            assertTrue(dialog.getDialog().isShowing());
            next.performClick();
            answer(app, permission, true);
        }
        // both granted: the dialog closes and the screen stays
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag(PermissionDialog.TAG));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void okOnThePermissionLayerWithEverythingGrantedShowsTheLists() throws Exception {
        CallBlockerTest.dropSingletons();
        Application app = RuntimeEnvironment.getApplication();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, Robolectric.setupContentProvider(PhoneContacts.class));
        PrefsHelper.putBoolean("havent_accept", true);
        CallBlockActivity screen = Robolectric.buildActivity(CallBlockActivity.class).setup().get();
        idle();
        View layer = screen.findViewById(R.id.fl_permission);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // granted meanwhile in the system settings, then OK on the layer
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        layer.findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(View.GONE, layer.getVisibility());
        assertFalse(screen.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The white list shows every stored white number, not only the last page of 20. */
    @Test
    public void whiteListShowsTheNumbersOfEveryPage() throws Exception {
        CallBlockerTest.dropSingletons();
        List<BlockNumberBean> white = new ArrayList<>();
        for (int i = 10; i < 31; i++) {
            white.add(BlockNumberRepositoryTest.number("41555526" + i, "+141555526" + i, "+1 415-555-26" + i, true));
        }
        MyApplication.getAppComponent().getAccountManager().saveAll(white).blockingFirst();
        WhiteListActivity screen = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        for (int i = 0; i < 100 && numberRows(list) < 21; i++) {
            idle();
        }
        assertEquals(21, numberRows(list));
    }

    /** Answers the runtime request AndPermission opened; an allowed permission is granted first. */
    private static void answer(Application app, String permission, boolean allow) {
        if (allow) {
            shadowOf(app).grantPermissions(permission);
        }
        Activity request = Robolectric.buildActivity(PermissionActivity.class, next(app, PermissionActivity.class)).setup().get();
        request.onRequestPermissionsResult(1, new String[] {permission}, new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    private static void returnResult(Activity screen, Intent request, Activity done) {
        for (int i = 0; i < 100 && !done.isFinishing(); i++) {
            idle();
        }
        assertTrue(done.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** The rows of numbers, which alone carry the more button. */
    private static int numberRows(RecyclerView list) {
        layout(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).findViewById(R.id.iv_more) != null ? 1 : 0;
        }
        return rows;
    }

    private static View row(RecyclerView list, String text) {
        for (int t = 0; t < 100; t++) {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.tv_title);
                if (label != null && text.equals(label.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        fail(text + " not listed");
        return null;
    }

    private static void layout(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
    }

    private static Intent next(Application app, Class<? extends Activity> screen) {
        for (int i = 0; i < 50; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail(screen.getName() + " was not started");
        return null;
    }

    /** Runs what is due on the main looper, leaving the app's io pool time to answer. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LockSupport.parkNanos(10_000_000);
    }
}
