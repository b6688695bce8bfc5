/*
 * Hosts the language picker. start opens this activity and then calls showAd on the given
 * AdFullControl, using DefaultNoFull when none is passed. initData styles the bars, logs a display
 * event and puts a new CountryLanguageSelectFragment into fl_container. Pressing back runs the
 * default handling, then calls LanguageExitFull.showAd.
 */
package com.bs.antivirus.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.fragment.CountryLanguageSelectFragment;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

public class CountryLanguageSelectActivity extends SimpleActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    public static void start(Activity activity, AdFullControl fullControl) {

        // A null control is swapped for DefaultNoFull so the showAd call below never runs on null.
        if (fullControl==null){
            fullControl = AdFullControl.DefaultNoFull;
        }

        activity.startActivity(new Intent(activity,CountryLanguageSelectActivity.class));
        fullControl.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this,getResources().getColor(R.color.recur_green));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.language),toolbar, this);
        FirebaseEventLogger.getInstance(this).logActionEvent( "语言选择界面_显示","显示");
        // replace keeps a single fragment in the container even if this runs again.
        // commitAllowingStateLoss does not throw after state is saved, but the change may then be
        // lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container,CountryLanguageSelectFragment.newInstance())
                .commitAllowingStateLoss();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_countrylanguageselect;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the exit ad is requested only after it.
        super.onBackPressed();
        AdFullControl.LanguageExitFull.showAd();
    }
}
