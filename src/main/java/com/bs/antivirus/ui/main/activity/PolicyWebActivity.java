/*
 * Shows one web page, whose address arrives in the WEB_URL intent extra, inside an in-app WebView
 * under a titled toolbar. onCreate picks the toolbar title and analytics event by comparing the
 * address with the privacy-policy URL. It then hands the view to setWebView, which turns on
 * JavaScript, plugins and zoom, loads the address and installs two clients. The WebViewClient
 * keeps every link in this view and swaps some failed loads for a blank page. The WebChromeClient
 * drives the progress bar and, before Android M, checks page titles for errors.
 */
package com.bs.antivirus.ui.main.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

import app.ads.FirebaseEventLogger;
import app.ads.ToolbarHelper;

public class PolicyWebActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pb_progress)
    ProgressBar progress_bar;
    private WebView webView;

    private String webUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_web);
        ButterKnife.bind(this);
        webUrl = getIntent().getStringExtra("WEB_URL");
        // This is an exact string match, so an absent extra or any other address, even the same
        // page with a trailing slash, is treated as the terms page.
        if (webUrl != null && webUrl.equals("https://docs.example/privacy-policy")) {
            ToolbarHelper.setupToolbar(getResources().getString(R.string.privacy_policy), mToolbar, this);
            FirebaseEventLogger.getInstance(this).logActionEvent("Policy页面_显示", "Policy页面_显示");
        } else {
            ToolbarHelper.setupToolbar(getResources().getString(R.string.TermsofService), mToolbar, this);
            FirebaseEventLogger.getInstance(this).logActionEvent("Terms页面_显示", "Terms页面_显示");
        }
        // WebChromeClient reports progress from 0 to 100, so a max of 100 lets newProgress be set
        // on the bar directly.
        progress_bar.setMax(100);
        // The WebView is looked up by hand because it has no @BindView field.
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setWebView(webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(WebView webView) {
        // 与js交互
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 开启插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 可以缩放
        webSettings.setSupportZoom(true);

        webView.loadUrl(webUrl);

        // 覆盖WebView默认通过第三方或者系统浏览器打开网页的行为，使得网页可以在WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            // Newer platforms call this overload and older ones call the String overload below;
            // both reload the target in this same view and return true, so the WebView does no
            // further handling of the original request.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                view.loadUrl(String.valueOf(request.getUrl()));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + statusCode);
                // Only 404 and 500 on the main frame replace the page with a blank one; other HTTP
                // errors leave the error page shown.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    //处理请求失败的相应
                    view.loadUrl("about:blank");
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // -2, -6 and -8 are WebViewClient's ERROR_HOST_LOOKUP, ERROR_CONNECT and
                // ERROR_TIMEOUT; any other code keeps the default error page.
                if (error.getErrorCode() == -2 || error.getErrorCode() == -6 || error.getErrorCode() == -8) {
                    // 加载出错时显示空白页
                    view.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older form carries the code as a plain int, and the same three codes lead
                // to a blank page.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                    // 加载出错时显示空白页
                    view.loadUrl("about:blank");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("done", "onProgressChanged: " + newProgress);
                progress_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    // INVISIBLE keeps the bar's layout space, so the page does not shift when
                    // loading ends.
                    progress_bar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Before M the HTTP error callback above is not delivered, so the page title is
                // checked instead.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                    // 标题表明页面出错时显示空白页
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        // Matching is by substring, so a title such as "Error 404", or even "Top
                        // 500 apps", leads here.
                        view.loadUrl("about:blank");
                    }
                }
            }
        });
    }
}
