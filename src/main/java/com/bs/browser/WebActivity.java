package com.bs.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;

import java.net.URLEncoder;

/**
 * The browser's page screen, opened from BrowserHomeActivity's search bar (no extra) or one of its
 * shortcut tiles (extra "url"). Leaving it opens the privacy clearing screen.
 */
public class WebActivity extends SimpleActivity {

    private static final String SEARCH_URL = "https://www.google.com/search?q=";

    private EditText urlEdit;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        urlEdit = (EditText) findViewById(R.id.web_url_edit);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, and the address bar follows the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Also runs for redirects, so the bar shows the URL actually being loaded.
                urlEdit.setText(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and shown again when the next load
                // starts.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        urlEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any action that carries a key event, such as Enter on a hardware keyboard, also
                // loads the text.
                if (actionId == EditorInfo.IME_ACTION_GO || event != null) {
                    load(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            load(url);
        } else {
            // Without a url extra the page stays empty and the address bar takes focus for typing.
            urlEdit.requestFocus();
        }
    }

    /**
     * An address is loaded as it is (http:// is added when the scheme is missing); any other text
     * is searched for.
     */
    void load(String input) {
        String text = input.trim();
        if (text.isEmpty()) {
            return;
        }
        String url;
        if (text.contains("://")) {
            url = text;
        } else if (text.contains(".") && !text.contains(" ")) {
            url = "http://" + text;
        } else {
            try {
                url = SEARCH_URL + URLEncoder.encode(text, "UTF-8");
            } catch (Exception e) {
                // This fallback appends the text unencoded.
                url = SEARCH_URL + text;
            }
        }
        webView.loadUrl(url);
    }

    /**
     * Back goes back through the pages first; leaving the last page opens the privacy clearing
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        PrivacyClearActivity.show(this, AdFullControl.WebExitFull);
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
