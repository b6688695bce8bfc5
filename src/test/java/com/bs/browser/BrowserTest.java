package com.bs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.network_protect.NetProtectTest;
import com.bs.photoclean.PhotoCleanTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A shortcut tile of the browser home opens its page in WebActivity; leaving the page opens
 * the privacy clean, which clears the browser's cookies. The search bar loads addresses and
 * searches other text.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private Application app;
    private BrowserHomeActivity browser;

    @Before
    public void openBrowserHome() throws Exception {
        NetProtectTest.freshApp();
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserHomeActivity.launch(home, AdFullControl.BrowserEnterFull);
        browser = Robolectric.buildActivity(BrowserHomeActivity.class,
                PhotoCleanTest.next(app, BrowserHomeActivity.class)).setup().get();
    }

    @Test
    public void tileOpensPageAndLeavingClearsCookies() throws Exception {
        RecyclerView tiles = browser.findViewById(R.id.recyclerview);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 400);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                PhotoCleanTest.next(app, WebActivity.class)).setup().get();
        String url = browser.getString(R.string.youtobuurl);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());

        // the page sets a cookie
        CookieManager.getInstance().setCookie(url, "session=42");
        assertTrue(CookieManager.getInstance().hasCookies());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        Robolectric.buildActivity(PrivacyClearActivity.class,
                PhotoCleanTest.next(app, PrivacyClearActivity.class)).setup();
        for (int i = 0; i < 200 && CookieManager.getInstance().hasCookies(); i++) {
            PhotoCleanTest.idle();
        }
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void searchBarLoadsAddressesAndSearchesText() throws Exception {
        browser.findViewById(R.id.textUrl_home).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                PhotoCleanTest.next(app, WebActivity.class)).setup().get();
        EditText address = web.findViewById(R.id.web_url_edit);
        WebView page = web.findViewById(R.id.web_page);

        address.setText("example.test/news");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.test/news", shadowOf(page).getLastLoadedUrl());
        address.setText("https://example.test");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.test", shadowOf(page).getLastLoadedUrl());
        address.setText("safe browsing");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=safe+browsing", shadowOf(page).getLastLoadedUrl());
    }
}
