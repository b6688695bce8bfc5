/*
 * Shows the process-stopping screen used when the permission dialog is cancelled. It reads the
 * process list from the launch intent, asks ProcessKillPresenter to kill those processes, and
 * animates a particle view around the app logo. The presenter reports each process through
 * showAppInfo, which swaps the centre bitmap and text, and signals the end through dismissDialog.
 * dismissDialog stores the finish time, opens the finish screen and closes this one. A native ad
 * fills ad_fr while the screen is visible.
 */
package com.bs.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.batterysaver.widget.bubble.ParticleView;
import com.bs.batterysaver.widget.forstopcircles.ParticleView2;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.DensityUtil;
import app.ads.FirebaseEventLogger;
import app.ads.ProcessKillContract;
import app.ads.PrefsHelper;
import app.ads.ProcessKillPresenter;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.ArrayList;

public class ForceStopActivity extends BaseActivity<ProcessKillPresenter> implements ProcessKillContract.ScanView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bootom_img)
    ImageView bootomImg;
    @BindView(R.id.pv_view)
    com.bs.batterysaver.widget.bubble.ParticleView pvView;
    @BindView(R.id.prop)
    TextView prop;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.particle)
    ParticleView2 mParticleView;

    @BindView(R.id.ad_fr)
    FrameLayout ad_fr;

    /**
     * Page event logged on each resume.
     */
    private String pageName = "\u7535\u6c60\u7ba1\u7406\u6e05\u7406\u754c\u9762";

    /**
     * Shows the full-screen ad, falling back to the no-ad control when null, then starts this
     * screen from the ad callback with the process list attached.
     */
    public static void launchWithFullAd(Context context, AdFullControl fullAd, ArrayList<ProcessInfo> processList) {
        if (fullAd == null) {
            fullAd = AdFullControl.DefaultNoFull;
        }
        fullAd.showFullAd(adShowed -> start(context, processList, adShowed));
    }

    private static void start(Context context, ArrayList<ProcessInfo> allProcessInfos, boolean adShowed) {
        Intent launcher = new Intent(context, ForceStopActivity.class);
        // The "processinfo" key must match the one read in initData.
        launcher.putParcelableArrayListExtra("processinfo", allProcessInfos);
        if (!(context instanceof Activity)) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcher);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.recur_green));
        ToolbarHelper.setup(getResources().getString(R.string.battery_saver), toolbar, this);
        // The presenter receives the list exactly as the launcher wrote it.
        ArrayList<ProcessInfo> allProcessInfos = getIntent().getParcelableArrayListExtra("processinfo");
        presenter.killProcesses(allProcessInfos);
        initParticleView();
    }


    /**
     * 设置粒子view
     */
    private void initParticleView() {
        // The particle ring has a 110 dp radius, and all three of its colours are the same
        // half-white.
        mParticleView.setRoundRadius(DensityUtil.dpToPx(getResources(), 110f));
        mParticleView.setColors(getResources().getColor(R.color.white_50), getResources().getColor(R.color.white_50), getResources().getColor(R.color.white_50));
        mParticleView.setNeedTrack(false);
        // The logo stays in the centre until the first showAppInfo call with a bitmap replaces it.
        Bitmap pf = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        mParticleView.setBitmap(pf);
    }


    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_force_stop;
    }


    @Override
    public void showAppInfo(Bitmap bitmap, String absString) {
        // A null bitmap keeps the previous picture, while the text is updated on every call.
        if (bitmap != null)
            mParticleView.setBitmap(bitmap);

        prop.setText(absString);
    }

    @Override
    public void dismissDialog() {
        // Unlike BatterySaverActivity, this path stores only the finish time, not the used flag.
        PrefsHelper.putLong2("sp_battery_is_over", System.currentTimeMillis());
        ForstopFinishActivity.start(ForceStopActivity.this, AdFullControl.ForceStopFinishEnterFull);
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageName);
        AdNativeControl.ForceStopActivityNative.showAd(ad_fr, null);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the ad container on pause pairs with showAd on resume, so the ad is loaded
        // again on every return.
        ad_fr.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // The exit ad is shown after the default back handling has finished this screen.
        super.onBackPressed();
        AdFullControl.ForceStopExitFull.showAd();
    }

}
