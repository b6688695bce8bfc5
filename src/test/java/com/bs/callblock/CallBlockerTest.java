package com.bs.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.bs.callblock.bean.BlockHistoryBean;
import com.bs.common.app.MyApplication;

import app.ads.BlockNumberRepository;
import app.ads.CallBlocker;
import app.ads.PrefsHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * A ringing call from a number on the block list is hung up through the hidden
 * ITelephony service, written to the block history and notified (type 5); a white-listed caller
 * rings on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CallBlockerTest {

    /** The phone service as the platform serves it: counts the calls it was asked to end. */
    public static class FakePhone extends ITelephony.Stub {
        int ended;

        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private Application app;
    private FakePhone phone;

    /**
     * The app's singletons outlive Robolectric's application of an earlier test in this JVM; they
     * are dropped so this test's MyApplication builds them again.
     */
    static void dropSingletons() throws Exception {
        for (String[] field : new String[][] {{"app.ads.CallBlocker", "instance"}, {"app.ads.NotificationHelper", "instance"}, {"app.ads.PrefsHelper", "prefs"}, {"com.bs.common.app.MyApplication", "appComponent"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        dropSingletons();
        // The history write runs on the io scheduler; run it in place.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // Since Android 9 the ringing number reaches the listener only with READ_CALL_LOG.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        phone = new FakePhone();
        ShadowServiceManager.addBinderService("phone", ITelephony.class, phone);

        // Saved as AddOrEditNumberActivity saves them: the local, +-prefixed, digits and formatted forms.
        BlockNumberRepository numbers = MyApplication.getAppComponent().getAccountManager();
        numbers.save(BlockNumberRepositoryTest.number("4155552671", "+14155552671", "+1 415-555-2671", false)).blockingFirst();
        numbers.save(BlockNumberRepositoryTest.number("2025550143", "+12025550143", "+1 202-555-0143", true)).blockingFirst();

        // The user accepted the terms on the welcome screen; notifications are shown from then on.
        PrefsHelper.putBoolean("havent_accept", true);
        // MyApplication started the blocker before the grant; the grant in CallBlockActivity starts it again.
        CallBlocker.getInstance().startBlocking();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void ring(String number) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blockedCallerIsHungUpLoggedAndNotifiedWhileWhiteListedOneRingsOn() {
        ring("+14155552671");

        assertEquals(1, phone.ended);
        List<BlockHistoryBean> history = MyApplication.getAppComponent().getSettingsStore().getHistoryPage(0);
        assertEquals(1, history.size());
        assertEquals("4155552671", history.get(0).getPhoneNumber());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(105));

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ring("+12025550143");

        assertEquals(1, phone.ended);
        assertEquals(1, MyApplication.getAppComponent().getSettingsStore().getHistoryPage(0).size());
    }
}
