package com.bs.antivirus.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.main.activity.AboutActivity;
import com.bs.antivirus.ui.main.activity.CountryLanguageSelectActivity;
import com.bs.antivirus.ui.main.activity.PolicyWebActivity;
import com.bs.antivirus.ui.main.activity.SettingActivity;
import com.bs.appmanager.FreshClicks;
import com.bs.common.app.MyApplication;
import com.bs.photoclean.FreshSingletons;
import com.bs.photoclean.PhotoCleanTest;

import java.util.Locale;

import app.ads.PrefsHelper;
import localserver.LocalServer;
import me.drakeet.multitype.MultiTypeAdapter;
import okhttp3.ResponseBody;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A reminder switch writes its pref, the resident notice switch starts its service, privacy
 * in settings and in about opens the policy page under its title;
 * a language chosen on the language screen restarts it in that language; the country the IP
 * country server answers for this address is stored, and a malformed answer keeps the stored one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingsLanguageCountryTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().addCountry("127.", "DE");
        System.setProperty("antivirus.server", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("antivirus.server");
    }

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.clear();
        FreshClicks.enable();
    }

    @Test
    public void switchesWritePrefsAndStartTheirService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity.startSettingActivity(Robolectric.buildActivity(Activity.class).setup().get(), null);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                PhotoCleanTest.next(app, SettingActivity.class)).setup();
        SettingActivity settings = controller.get();

        assertTrue(PrefsHelper.getBoolean("sp_is_junk_reminder", true));
        settings.findViewById(R.id.junk_reminder_switch).performClick();
        PhotoCleanTest.idle();
        assertFalse(PrefsHelper.getBoolean("sp_is_junk_reminder", true));

        settings.findViewById(R.id.noti_switch).performClick();
        PhotoCleanTest.idle();
        assertTrue(PrefsHelper.getBoolean("sp_is_residentnotification", false));
        // the start asked for from the application context runs when a screen resumes
        controller.pause().resume();
        boolean started = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started |= DisplayNoticeService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("the resident notice service is started", started);

        settings.findViewById(R.id.privacy_of_settings).performClick();
        PhotoCleanTest.idle();
        assertEquals("Privacy Policy", policyTitle(settings));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.textView_privacy).performClick();
        assertEquals("Privacy Policy", policyTitle(about));
    }

    /** The title of the policy page that the screen opened. */
    private static String policyTitle(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PolicyWebActivity.class.getName(), intent.getComponent().getClassName());
        PolicyWebActivity page = Robolectric.buildActivity(PolicyWebActivity.class, intent).setup().get();
        return ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void chosenLanguageRestartsTheScreenInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountryLanguageSelectActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), null);
        CountryLanguageSelectActivity screen = Robolectric.buildActivity(CountryLanguageSelectActivity.class,
                PhotoCleanTest.next(app, CountryLanguageSelectActivity.class)).setup().get();
        assertEquals("Language", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());

        RecyclerView list = screen.findViewById(R.id.rv);
        int row = ((MultiTypeAdapter) list.getAdapter()).getItems().indexOf(new Locale("es"));
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_content).performClick();

        assertTrue(screen.isFinishing());
        CountryLanguageSelectActivity again = Robolectric.buildActivity(CountryLanguageSelectActivity.class,
                PhotoCleanTest.next(app, CountryLanguageSelectActivity.class)).setup().get();
        assertEquals("Idioma", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void countryFromServerIsStoredAndMalformedAnswerKeepsIt() throws Exception {
        // the app asks for its country at start (MyApplication.onCreate)
        for (int i = 0; i < 400 && !"DE".equals(PrefsHelper.getString("sp_local_country_code", null)); i++) {
            PhotoCleanTest.idle();
        }
        assertEquals("DE", PrefsHelper.getString("sp_local_country_code", null));

        for (String bad : new String[]{"{\"countryCode\":\"DEU\"}", "{\"status\":\"fail\"}", "<html>"}) {
            try {
                MyApplication.onCountryLoaded(MyApplication.getInstance(), ResponseBody.create(null, bad));
            } catch (Exception e) {
                // the subscriber's error consumer takes it
            }
            assertEquals("DE", PrefsHelper.getString("sp_local_country_code", null));
        }
    }
}
