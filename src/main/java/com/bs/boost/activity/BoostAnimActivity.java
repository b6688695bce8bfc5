/*
 * Runs the memory boost screen: it reads the boost request from the launching intent, asks the
 * system to stop the background processes the user checked, and then plays a chain of animations
 * that ends on a result panel. The chain always moves in one order: the icon slide animation
 * (skipped when the overtime flag is set), then the CheckView animation, then a full-screen ad,
 * then the slide to the result panel. Each step starts the next from a callback, so no step waits
 * on a timer. The time of the last finished boost is kept in preferences and decides which
 * headline and random percentage the next run shows. `resultShown` and the visibility of the
 * result panel change how resume and back presses behave.
 */
package com.bs.boost.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.widget.CheckView;
import com.bs.boost.widget.IconSlideViewLayout;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.ui.widget.RecommendFinishFunctionView;
import com.bs.common.utils.AppsManager;

import app.ads.DeviceInfoUtil;
import app.ads.FileSizeFormatter;
import app.ads.DisplayUtils;
import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;
import app.ads.AppExecutorsHolder;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;

import java.util.ArrayList;
import java.util.Random;

public class BoostAnimActivity extends SimpleActivity {

    /**
     * Filled by BoostAnimActivity_ViewBinding from the ids in activity_boost_anim, and set back to
     * null by its unbind.
     */
    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;
    @BindView(R.id.iv_abafa_final_top_best)
    public ImageView ivAbafaFinalTopBest;
    @BindView(R.id.iv_abafa_final_top_best2)
    ImageView ivAbafaFinalTopBest2;
    @BindView(R.id.ll_abafa_final_top_progress)
    LinearLayout llAbafaFinalTopProgress;
    @BindView(R.id.ll_abafa_final_top_progress2)
    LinearLayout llAbafaFinalTopProgress2;
    @BindView(R.id.fl_recommend)
    RecommendFinishFunctionView mFlRecommend;
    @BindView(R.id.ll_aba)
    LinearLayout llAba;
    public @BindView(R.id.rl_abais_icon_socket)
    RelativeLayout rlAbaisIconSocket;
    public @BindView(R.id.tv_abacpprogress)
    TextView tvAbacpprogress;
    public @BindView(R.id.tv_abacp_boosttext)
    TextView tvAbacpBoosttext;
    public @BindView(R.id.rl_abacp_anim_cir_progress)
    RelativeLayout rlAbacpAnimCirProgress;
    public @BindView(R.id.rl_abacp_cir_progress_top)
    RelativeLayout rlAbacpCirProgressTop;
    public @BindView(R.id.view_abacp_check)
    CheckView viewAbacpCheck;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar2)
    Toolbar toolbar2;
    public @BindView(R.id.tv_abacpprogress2)
    TextView tvAbacpprogress2;
    public @BindView(R.id.tv_abacp_boosttext2)
    TextView tvAbacpBoosttext2;
    public @BindView(R.id.tv_anafa_avaliable_memory)
    TextView tvAnafaAvaliableMemory;
    public @BindView(R.id.rl_abafa)
    RelativeLayout rlAbafa;
    public @BindView(R.id.tv_abais_boosttext)
    TextView tvAbaisBoosttext;
    public @BindView(R.id.fl_ad_native)
    FrameLayout mFLAdNative;
    @BindView(R.id.iconslideviewlayout)
    IconSlideViewLayout iconSlideViewLayout;

    /**
     * Set only in showResult. `memoryBefore` holds the available memory and `memoryAfter` holds
     * the total memory, so `memoryFreed` is the gap between the two.
     */
    private long memoryFreed;
    private long memoryBefore;
    private long memoryAfter;
    /**
     * Taken from the "boost_data" extra. May be null when the extra is absent, and
     * killCheckedProcesses allows for that.
     */
    private ArrayList<ProcessInfo> processes;
    /**
     * Created anew on each startBoost before killCheckedProcesses appends to it. It is then handed
     * to the icon slide animation.
     */
    private ArrayList<String> killedPackages;
    private boolean cleanMemory;
    private boolean overtime;
    /**
     * Becomes true in showResult and is never reset. onResume reads it to decide which screen
     * event to log.
     */
    private boolean resultShown = false;


    /**
     * Launches the boost screen with the process list and the two flags as extras, then shows the
     * given full-screen ad.
     */
    public static void start(Activity activity, AdFullControl adFullControl, ArrayList<ProcessInfo> processes, boolean cleanMemory, boolean isOverTime) {
        // A null control is replaced by DefaultNoFull so that the showAd call below always has a
        // receiver.
        if (null == adFullControl) adFullControl = AdFullControl.DefaultNoFull;
        activity.startActivity(new Intent(activity, BoostAnimActivity.class)
                .putParcelableArrayListExtra("boost_data", processes)
                .putExtra("boost_cleanMemoryData", cleanMemory).putExtra("is_overtime", isOverTime));
        adFullControl.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the extras before initView, because initView's headline choice depends on
        // `cleanMemory`.
        onNewIntent(getIntent());
        initView();
        startBoost();
    }

    /**
     * Starts the process kills, then picks the first animation. When `overtime` is set it goes
     * straight to the check animation; otherwise the icon slide runs first and slideCallback
     * continues the chain when it ends.
     */
    private void startBoost() {
        killedPackages = new ArrayList<>();
        killCheckedProcesses();
        if (overtime) {
            showCheckAnim();
        } else {
            // From Android N on, the slide animation shows the user's apps
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Replaces the checked package names with the keys of the user-app map from
                // AppsManager, and always passes true as the last argument on these versions.
                killedPackages.clear();
                killedPackages.addAll(AppsManager.getInstance().getUserApps().keySet());
                iconSlideViewLayout.start(killedPackages, this, true);
            } else
                iconSlideViewLayout.start(killedPackages, this, cleanMemory);
        }
    }

    /**
     * Sets up both toolbars and the headline and percentage shown later on the result panel, then
     * registers slideCallback before startBoost can start the slide. It marks "sp_boost_is_use" as
     * true on each run.
     */
    private void initView() {
        StatusBarHelper.setStatusBarColor(BoostAnimActivity.this, getResources().getColor(R.color.recur_blue));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.memory_boost), toolbar, this);
        ToolbarHelper.setupToolbar(getResources().getString(R.string.memory_boost), toolbar2, this);
        int accelerate = 0;
        // The last-boost time defaults to 0, so a first run gives a huge difference and lands in
        // the else branch. Math.abs also treats a stored time in the future as a distance from
        // now.
        if (Math.abs(System.currentTimeMillis() - PrefsHelper.getLongWithContext(this, "isUsedBoostTime", 0l)) < 2 * 60 * 60 * 1000 && !cleanMemory) {
            // Example: the last boost was 30 minutes ago and `cleanMemory` is false, so the "speed
            // boost" text shows with a value of 6 to 11. At 5 minutes ago the "every looks good"
            // image shows instead and `accelerate` stays 0.
            if ((Math.abs(System.currentTimeMillis() - PrefsHelper.getLongWithContext(this, "isUsedBoostTime", 0l)) >= 10 * 60 * 1000)) {
                accelerate = new Random().nextInt(6) + 6;
                ivAbafaFinalTopBest.setVisibility(View.GONE);
                ivAbafaFinalTopBest2.setVisibility(View.GONE);
                llAbafaFinalTopProgress.setVisibility(View.VISIBLE);
                llAbafaFinalTopProgress2.setVisibility(View.VISIBLE);
                tvAbacpBoosttext.setText(getResources().getString(R.string.speed_boost));
                tvAbacpBoosttext2.setText(getResources().getString(R.string.speed_boost));
            } else {
                ivAbafaFinalTopBest.setVisibility(View.VISIBLE);
                ivAbafaFinalTopBest2.setVisibility(View.VISIBLE);
                llAbafaFinalTopProgress.setVisibility(View.GONE);
                llAbafaFinalTopProgress2.setVisibility(View.GONE);
                tvAbacpBoosttext.setText(getResources().getString(R.string.every_looks_good));
                tvAbacpBoosttext2.setText(getResources().getString(R.string.every_looks_good));
            }
        } else {
            // Used when more than 2 hours have passed or `cleanMemory` is true. nextInt(16)+82
            // gives a value from 82 to 97.
            accelerate = new Random().nextInt(16) + 82;
            ivAbafaFinalTopBest.setVisibility(View.GONE);
            ivAbafaFinalTopBest2.setVisibility(View.GONE);
            llAbafaFinalTopProgress.setVisibility(View.VISIBLE);
            llAbafaFinalTopProgress2.setVisibility(View.VISIBLE);
            tvAbacpBoosttext.setText(getResources().getString(R.string.speed_boost));
            tvAbacpBoosttext2.setText(getResources().getString(R.string.speed_boost));
        }

        PrefsHelper.putBooleanWithContext(BoostAnimActivity.this, "sp_boost_is_use", true);
        tvAbacpprogress.setText(accelerate + "");
        tvAbacpprogress2.setText(accelerate + "");

        mFlRecommend.setVisibility(View.VISIBLE);
        mFlRecommend.showFunctions(3);
        mFlRecommend.setPaddingtop(180);

        showScanNativeAd();
        // Registered here so that slideCallback is already in place when startBoost starts
        // iconSlideViewLayout.
        iconSlideViewLayout.setCallBack(slideCallback);
    }

    private void showScanNativeAd() {
        AdNativeControl.BoostScanIngNative.showAd(bottom_sheet, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost_anim;
    }

    /**
     * Reads the extras from getIntent() and not from the `intent` parameter. A missing
     * "boost_cleanMemoryData" counts as true and a missing "is_overtime" counts as false.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.processes = getIntent().getParcelableArrayListExtra("boost_data");
        this.cleanMemory = getIntent().getBooleanExtra("boost_cleanMemoryData", true);
        this.overtime = getIntent().getBooleanExtra("is_overtime", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the process screen until the result has been shown. After that it logs one of two
        // result-screen events, depending on whether the recommend view's close control is
        // visible.
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(resultShown ? (mFlRecommend.isCloseVisible() ? "内存清理结果广告界面" : "内存清理结果界面") : "内存清理过程界面");
    }

    /**
     * Each checked process's package name is added to `killedPackages` at once on the calling
     * thread. The kill request itself is queued on the disk-IO executor, so it may finish after
     * the animations have started.
     */
    public void killCheckedProcesses() {


        if (processes != null) for (final ProcessInfo process : processes) {

            if (process.isChecked()) {
                killedPackages.add(process.packName);

                AppExecutorsHolder.getInstance().executeOnDiskIO(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager mActivityManager = (ActivityManager) BoostAnimActivity.this.getSystemService(BoostAnimActivity.this.ACTIVITY_SERVICE);

                        // Returns without action when the service or the package name is
                        // unavailable. An exception from killBackgroundProcesses is logged as an
                        // analytics event and does not stop the screen.
                        if (mActivityManager == null || process == null || process.getPackName() == null)
                            return;

                        try {
                            mActivityManager.killBackgroundProcesses(process.getPackName());
                        } catch (Exception ex) {
                            FirebaseEventLogger.logAntivirusEvent("BoostAnimationActivityKillException");

                        }

                    }
                });
            }

        }


    }

    /**
     * Clears the bottom sheet, which held the native ad shown during the scan, and fills the
     * memory line in "freed/total" form with the spaces removed from each size.
     */
    public void showResult() {

        bottom_sheet.removeAllViews();


        memoryBefore = DeviceInfoUtil.getAvailableMemory(this);
        memoryAfter = DeviceInfoUtil.getTotalMemory(this);

        // Example: a total of 4000 with 1000 available gives `memoryFreed` = 3000, shown over 4000
        // in the memory text.
        memoryFreed = Math.abs(memoryAfter - memoryBefore);

        final String str = FileSizeFormatter.formatSize(memoryFreed).replace(" ", "") + "/" + FileSizeFormatter.formatSize(memoryAfter).replace(" ", "");
        tvAnafaAvaliableMemory.setText(String.format(getResources().getString(R.string.available_memory_s), str));

        resultShown = true;


        AdFullControl.BoostFinishEnterFull.showAd();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(mFlRecommend.isCloseVisible() ? "内存清理结果广告界面" : "内存清理结果界面");
        // Stores the finish time that initView compares against on the next run to choose the
        // headline and the percentage range.
        PrefsHelper.putLongWithContext(this, "isUsedBoostTime", System.currentTimeMillis());

    }

    @Override
    public void onBackPressed() {
        // While the result panel is hidden (the boost is still animating), a confirm dialog asks
        // before leaving. Once the panel is shown, a visible recommend close control is dismissed
        // first and the activity finishes only on a later press.
        if (rlAbafa.getVisibility() != View.VISIBLE) {
            showDialog();
        } else if (mFlRecommend.isCloseVisible()) {
            mFlRecommend.dismissWithAnimation();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppExecutorsHolder.getInstance().shutdownExecutors(null);
    }

    public void showDialog() {
        AlertDialog dialogs = new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(R.string.scaning_do_you_want_to_exit)
                .setNegativeButton((int) R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FirebaseEventLogger.getInstance(activity).logActionEvent("Boost加速页面_退出弹框_cancel", "cancel点击");
                        dialog.dismiss();

                    }
                }).setPositiveButton((int) R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FirebaseEventLogger.getInstance(activity).logActionEvent("Boost加速页面_退出弹框_confirm", "confirm点击");
                        AdFullControl.BoostAnimExitFull.showAd();
                        finish();

                    }
                }).create();
        dialogs.show();
    }

    /**
     * Hides the native ad, the icon area and the boost text, shows the circular progress, and
     * starts the check animation. Its end listener moves on to prepareEnterAnim.
     */
    public void showCheckAnim() {
        mFLAdNative.setVisibility(View.GONE);
        rlAbaisIconSocket.setVisibility(View.GONE);
        rlAbacpAnimCirProgress.setVisibility(View.VISIBLE);
        tvAbaisBoosttext.setVisibility(View.GONE);
        viewAbacpCheck.check();
        viewAbacpCheck.setEndListener(() -> startEnterAnim(this));
    }

    private void prepareEnterAnim() {
        tvAbaisBoosttext.setVisibility(View.VISIBLE);
        rlAbacpCirProgressTop.setVisibility(View.VISIBLE);
        viewAbacpCheck.setVisibility(View.GONE);
        // The full-screen ad's callback carries a boolean result, which onCheckEnd receives but
        // does not use; the slide to the result panel runs whatever that result is.
        AdFullControl.BoostAnimEnterFull.showFullAd(result -> showFinishAnim(this, result));
    }

    private void onCheckEnd(boolean result) {
        slideToResult();
    }

    private void slideToResult() {

        showResult();

        // Made visible before the slide-in. From this point onBackPressed stops showing the exit
        // dialog.
        rlAbafa.setVisibility(View.VISIBLE);
        FirebaseEventLogger.getInstance(activity).logActionEvent("Boost加速结束页面_显示", "Boost加速结束页面_显示");
        // Moves the circular progress one screen width to the left over 500 ms. A
        // TranslateAnimation only moves the drawing, so the listener hides the view at the end so
        // that it does not snap back.
        TranslateAnimation translateAnimations = new TranslateAnimation(0.0F, -Float.valueOf(DisplayUtils.getScreenWidth(this)), 0.0F, 0.0F);
        translateAnimations.setDuration(500);
        rlAbacpAnimCirProgress.startAnimation(translateAnimations);

        translateAnimations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlAbacpAnimCirProgress.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Brings the result panel in from one screen width to the right, to its own position, at
        // the same time as the slide-out.
        TranslateAnimation translateAnimations2 = new TranslateAnimation(Float.valueOf(DisplayUtils.getScreenWidth(this)), 0.0F, 0.0F, 0.0F);
        translateAnimations2.setDuration(500);
        rlAbafa.startAnimation(translateAnimations2);

        translateAnimations2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Static forwarders used from the lambdas, so that the chain steps run on the given activity
     * instance.
     */
    public static void startEnterAnim(BoostAnimActivity boostAnimActivity) {
        boostAnimActivity.prepareEnterAnim();
    }

    public static void showFinishAnim(final BoostAnimActivity boostAnimActivity, final boolean result) {
        boostAnimActivity.onCheckEnd(result);
    }


    /**
     * Called when the icon slide animation ends, and continues the chain with the check animation.
     */
    IconSlideViewLayout.FinishListener slideCallback = new IconSlideViewLayout.FinishListener() {
        @Override
        public void onFinished() {
            showCheckAnim();
        }
    };
}
