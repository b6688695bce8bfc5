/*
 * Shows the about screen: it colours the status bar, sets the toolbar title, logs a display event
 * and fills the version label. Tapping the privacy or terms text logs a click event and opens
 * PolicyWebActivity with that page's address. AboutActivity_ViewBinding assigns the bound fields
 * and sends both text clicks to setViewOnclick.
 */
package com.bs.antivirus.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

public class AboutActivity extends SimpleActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView_privacy)
    TextView textViewPrivacy;
    @BindView(R.id.textView_term)
    TextView textViewTerm;
    @BindView(R.id.textView_version)
    TextView textViewVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status bar colour comes from a colour resource, so changing the theme colour means
        // editing that resource, not this line.
        StatusBarHelper.setStatusBarColor(this,activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.about),mToolbar,this);
        FirebaseEventLogger.getInstance(activity).logActionEvent("About页面_显示", "About页面_显示");
        //获取版本号
        textViewVersion.setText("1.5.1");
    }

    /**
     * One handler serves both ids. The switch on the clicked view's id picks which address to
     * pass, and any other id falls through and does nothing.
     */
    @OnClick({R.id.textView_privacy, R.id.textView_term})
    public void setViewOnclick(View view) {
        switch (view.getId()) {
            case R.id.textView_privacy:
                //打开隐私页面

                FirebaseEventLogger.getInstance(activity).logActionEvent("About页面_点击privacy", "About页面_点击privacy");
                // The address travels as the WEB_URL string extra, so the receiving activity must
                // read that exact key.
                startActivity(new Intent(this,PolicyWebActivity.class).putExtra("WEB_URL","https://docs.example/privacy-policy"));
                break;
            case R.id.textView_term:
                //打开term页面
                FirebaseEventLogger.getInstance(activity).logActionEvent("About页面_点击term", "About页面_点击term");
                startActivity(new Intent(this,PolicyWebActivity.class).putExtra("WEB_URL","https://policy.example/terms"));
                break;
        }
    }
}
