package com.bs.antivirus.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.common.app.MyApplication;

import app.ads.PrefsHelper;

import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import app.ads.NoticeSingletons;
import com.bs.appmanager.FreshClicks;

/**
 * The app starts through MyApplication, the launcher opens WelcomeActivity, the consent boxes
 * decide whether the consent is stored, and Start goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchConsentTest.App.class)
public class LaunchConsentTest {

    /**
     * The app as the manifest starts it: Robolectric creates no manifest content providers, so
     * the FirebaseInitProvider's initialisation is done here before MyApplication.onCreate.
     */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            FirebaseApp.initializeApp(this);
            super.onCreate();
        }
    }

    /**
     * Statics that outlive a test: PrefsHelper keeps the first SharedPreferences it opens, and
     * ButterKnife's click debouncer is re-enabled only by a main-looper post that a failed test
     * never runs.
     */
    @Before
    public void freshStatics() throws Exception {
        NoticeSingletons.clear();
        FreshClicks.enable();
    }

    private static final String POLICY = "https://docs.example/privacy-policy";
    private static final String TERMS = "https://policy.example/terms";

    private static Intent launcherIntent(Application app) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, WelcomeActivity.class);
    }

    @Test
    public void consentGivenStartsHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcherIntent(app)).setup().get();
        assertEquals(0, welcome.findViewById(R.id.privacy_rl).getVisibility());
        // The consent text links to both pages; a tap opens the policy page with its address.
        CustomClickUrlSpan[] links = links(welcome.findViewById(R.id.privacy_content));
        assertEquals(2, links.length);
        assertEquals(TERMS, links[1].getURL());
        links[0].onClick(welcome.findViewById(R.id.privacy_content));
        assertEquals(POLICY, shadowOf(app).getNextStartedActivity().getStringExtra("WEB_URL"));

        ((CheckBox) welcome.findViewById(R.id.privacy_check)).setChecked(true);
        ((CheckBox) welcome.findViewById(R.id.term_check)).setChecked(true);
        welcome.findViewById(R.id.start_btn).performClick();

        assertTrue(PrefsHelper.getBoolean("havent_accept", false));
        assertTrue(PrefsHelper.getLong("sp_app_install_time", 0L) > 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("SecurityFragment"));
        // Consent was given, so the home screen does not ask again.
        assertEquals(null, main.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void uncheckedBoxIsRefusedWithItsMessageAndConsentAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcherIntent(app)).setup().get();

        ((CheckBox) welcome.findViewById(R.id.privacy_check)).setChecked(true);
        welcome.findViewById(R.id.start_btn).performClick();

        assertEquals(app.getString(R.string.agree_term), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean("havent_accept", false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Without the stored consent the home screen shows the consent dialog again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = main.getFragmentManager().findFragmentByTag("dialog").getView();
        assertEquals(POLICY, links(dialog.findViewById(R.id.message))[0].getURL());
        assertEquals(TERMS, links(dialog.findViewById(R.id.message2))[0].getURL());

        // Closed without consent, the dialog leaves the privacy tip, whose click opens it again.
        dialog.findViewById(R.id.cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, main.getFragmentManager().findFragmentByTag("dialog"));
        View tip = main.findViewById(R.id.tip_privacy);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getFragmentManager().findFragmentByTag("dialog"));
    }

    private static CustomClickUrlSpan[] links(TextView text) {
        return ((Spanned) text.getText()).getSpans(0, text.length(), CustomClickUrlSpan.class);
    }
}
