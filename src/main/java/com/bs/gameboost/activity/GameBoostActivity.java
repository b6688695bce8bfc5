/*
 * Runs a game-boost screen over apps kept in the cache repository: each resume drops apps that are
 * no longer installed, rebuilds a three-column grid from the rest plus one blank AppInfo, and
 * plays the boost animation while a worker thread kills background processes. Tapping an app
 * launches it; a long press enters edit mode, where taps fill selectedList and the remove or
 * uninstall button acts on that selection. The static isEditMode flag switches between the two
 * modes and is set back to false by initData, exitEditMode and the remove and uninstall handlers.
 */
package com.bs.gameboost.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.utils.AppsManager;
import com.bs.gameboost.adapter.GameBoostAdapter;
import com.bs.gameboost.view.CircleView;
import com.bs.gameboost.view.GameBoostFloatBallView;
import com.bs.gameboost.view.MyNestedScrollView;
import com.bs.gameboost.view.WhorlView;

import app.ads.AntivirusRepository;
import app.ads.DeviceInfoUtil;
import app.ads.LogUtil;
import app.ads.NetworkUtils2;
import app.ads.ToolbarHelper;
import app.ads.FirebaseEventLogger;
import app.ads.ProcessInfoProvider;
import app.ads.StatusBarHelper;
import app.ads.GameBoostSwitchListener;
import app.ads.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class GameBoostActivity extends SimpleActivity implements GameBoostAdapter.OnAppCheckedListener,
        GameBoostAdapter.OnAppLongClickListener {
    /**
     * Used as a plain event name on resume and as the prefix of every button and icon event.
     */
    String pageTag = "GameBooster界面";
    /**
     * Static, so its value outlives one activity instance; initData sets it back to false for each
     * new screen.
     */
    public static boolean isEditMode;
    Context context;
    private GameBoostAdapter adapter;
    PackageManager packageManager;
    AntivirusRepository boostManager;
    /**
     * Repository apps followed by one blank AppInfo: two saved apps give a size of 3 and an empty
     * repository gives 1, which is why boosting checks size() > 1.
     */
    List<AppInfo> appList = new ArrayList<>();
    /**
     * Apps ticked in edit mode; emptied after each remove, uninstall and long press, and on back
     * in edit mode.
     */
    private List<AppInfo> selectedList = new ArrayList<>();
    @BindView(R.id.ad_card)
    CardView ad_card;
    @BindView(R.id.fl_gameboost_ad)
    GameBoostFloatBallView floatView;
    @BindView(R.id.iv_bg_game_boost)
    ImageView ivBgGameboost;
    @BindView(R.id.toolbarback)
    View toolbarback;
    @BindView(R.id.iv_needle)
    ImageView mIvNeedle;
    @BindView(R.id.boostview)
    WhorlView boostView;
    @BindView(R.id.circleview)
    CircleView circleView;
    @BindView(R.id.ll_gameboost)
    RecyclerView mLlGameboostRv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_bg_game_boost)
    RelativeLayout rlBgGameboost;
    @BindView(R.id.toolbar_rl)
    RelativeLayout toolbarRl;
    @BindView(R.id.cover_scrollview)
    MyNestedScrollView mCoverView;
    @BindView(R.id.fast)
    TextView tvFast;
    @BindView(R.id.boosting)
    TextView tvBoosting;
    @BindView(R.id.unistall)
    TextView unistall;
    @BindView(R.id.remove)
    TextView remove;
    /**
     * Kept in a field so the end listener of the boost timer can start it.
     */
    private ObjectAnimator boostFadeAnimator;

    public static void showFullAd3(Context context, AdFullControl adConfig) {
        // A null config falls back to AdFullControl.DefaultNoFull so showFullAd always has a
        // receiver.
        if (adConfig == null) {
            adConfig = AdFullControl.DefaultNoFull;
        }
        adConfig.showFullAd(new GameBoostSwitchListener(context));
    }

    public static void open(Context context, boolean createLogFile) {
        launch(context, createLogFile);
    }

    private static void launch(Context context, boolean createLogFile) {
        Intent intent = new Intent(context, GameBoostActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gameboost;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.recur_green));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.game_boost), toolbar, this);

        boostManager = MyApplication.getAppComponent().getCacheRepository();
        context = GameBoostActivity.this;

        // Reset because the static flag may still be true from an earlier instance left in edit
        // mode.
        isEditMode = false;
        packageManager = AppsManager.getInstance().getPackageManager();
        // The toolbar background starts fully transparent and is faded in by the scroll listener
        // set in refreshAdapter.
        toolbarback.setAlpha(0f);
    }


    @Override
    public void onResume() {
        super.onResume();
        AdNativeControl.GameBoostNative.showAd(ad_card, null);
        List<AppInfo> allApps = boostManager.getVirusList();
        // Prunes the repository of packages that are no longer installed, such as ones removed
        // through the uninstall screen, before the grid is rebuilt from it.
        for (int i = 0; i < allApps.size(); i++) {
            AppInfo app = allApps.get(i);
            if (!NetworkUtils2.isPackageInstalled(this, app.getPackageName())) {
                boostManager.removeVirus(app.getPackageName());
            }
        }
        refreshAdapter();
        // A boost runs on every resume when at least one real app is listed, since appList always
        // ends with the blank entry.
        if (appList.size() > 1) {
            startBoosting();
        }
        FirebaseEventLogger.getInstance(this).logSimpleEvent(pageTag);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Calls the base class's cancelAnimators; startBoosting hands its animators over through
        // addAnimator.
        cancelAnimators();
    }


    public void refreshAdapter() {
        // Each call refills appList in place and builds a new adapter and layout manager rather
        // than notifying the old adapter.
        appList.clear();
        appList.addAll(boostManager.getVirusList());
        appList.add(new AppInfo());
        adapter = new GameBoostAdapter(this, appList, getPackageManager());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mLlGameboostRv.setAdapter(adapter);
        mLlGameboostRv.setLayoutManager(gridLayoutManager);
        mLlGameboostRv.setNestedScrollingEnabled(false);
        adapter.setOnAppCheckedListener(this);
        adapter.setOnAppLongClickListener(this);
        // Setting the listener on each refresh replaces the previous one, so only one is active.
        mCoverView.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                               int oldScrollX, int oldScrollY) {
                        LogUtil.errorWithTag("game", scrollY + "");
                        LogUtil.errorWithTag("game", scrollY + "");
                        if (!isEditMode) {
                            // toolbarback goes from alpha 0 at scrollY 0 to 1 at 170;
                            // rlBgGameboost is 250/170, about 1.47, at the top, 1.0 at scrollY 80
                            // and 0 at 250. Neither alpha changes while in edit mode.
                            toolbarback.setAlpha((float) scrollY / 170);
                            rlBgGameboost.setAlpha((float) (250 - scrollY) / 170);
                        }
                        // The background moves up at half the scroll speed, e.g. scrollY 100
                        // shifts it by -50.
                        rlBgGameboost.setTranslationY(-scrollY / 2f);
                    }
                });
    }

    @OnClick({R.id.remove, R.id.rl_boostview, R.id.unistall})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_boostview:
                if (appList.size() > 1) {
                    startBoosting();
                    FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageTag, "booster按钮");
                }
                break;
            case R.id.unistall:
                FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageTag, "unistall按钮");
                isEditMode = false;
                // Each package opens the system uninstall screen through an ACTION_DELETE intent;
                // the grid is pruned on the next onResume once the package is gone.
                for (int i = 0; i < selectedList.size(); i++) {
                    uninstallPackage(selectedList.get(i).getPackageName());
                }
                selectedList.clear();
                exitEditMode();
                break;
            case R.id.remove:
                FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageTag, "remove按钮");
                isEditMode = false;
                // Drops each selected app from the repository and from appList; the entries in
                // selectedList are the same objects taken from appList in onAppChecked.
                for (int i = 0; i < selectedList.size(); i++) {
                    boostManager.removeVirus(selectedList.get(i).getPackageName());
                    appList.remove(selectedList.get(i));
                }
                selectedList.clear();
                // Setting the same adapter again makes the RecyclerView discard its rows and
                // rebind them from the shortened appList.
                mLlGameboostRv.setAdapter(adapter);
                exitEditMode();
                break;
        }
    }

    private void startBoosting() {
        tvBoosting.setText(getResources().getString(R.string.boost));
        // Sampled before the kill thread starts so the later reading can show the change in free
        // memory.
        long beforeMemory = DeviceInfoUtil.getAvailableMemory(context);
        // Killing runs off the main thread while the animations below play; nothing here waits for
        // it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                killBackgroundProcesses();
            }
        }).start();

        tvFast.setVisibility(View.INVISIBLE);
        boostView.setVisibility(View.VISIBLE);
        mIvNeedle.setVisibility(View.INVISIBLE);
        boostView.start();
        Animator elfVLU = floatView.getFloatBallAnimator();
        elfVLU.start();
        // f11, f and str are reused: the needle rotation takes 0 to 160 degrees, then they become
        // 0, 1 and "alpha" for every fade animator below, so animator1 fades circleView out while
        // boostView fades in.
        float f11 = 0;
        float f = 160f;
        String str = "rotation";
        mIvNeedle.setRotation(f11);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mIvNeedle, str, f11, f);
        animator3.setDuration(1000);
        // The needle starts turning 500 ms after circleShow ends and turns for 1000 ms.
        animator3.setStartDelay(500);
        f11 = 0.0f;
        f = 1.0f;
        str = "alpha";
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(boostView, str, f11, f);
        animator2.setDuration(300);
        animator2.start();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(circleView, str, f, f11);
        animator1.setDuration(300);
        animator1.start();
        ObjectAnimator circleShow = ObjectAnimator.ofFloat(circleView, str, f11, f);
        circleShow.setDuration(300);
        circleShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator3.start();
                mIvNeedle.setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator mIvNeedleShow = ObjectAnimator.ofFloat(mIvNeedle, str, f11, f);
        mIvNeedleShow.setDuration(300);
        boostFadeAnimator = ObjectAnimator.ofFloat(boostView, str, 1.0f, 0f);
        boostFadeAnimator.setDuration(300);
        boostFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boostView.stop();
                circleShow.start();
                mIvNeedleShow.start();
                tvFast.setVisibility(View.VISIBLE);
                // Compares free memory now with beforeMemory; Math.abs keeps the difference
                // positive whichever reading is larger.
                long afterMemory = DeviceInfoUtil.getAvailableMemory(context);
                double boostMemory = Math.abs(beforeMemory - afterMemory);
                tvBoosting.setText(getResources().getString(R.string.boost_speed).toString() + " " + (int) (boostMemory / DeviceInfoUtil.getTotalMemory(context) * 1000) + "%");
            }

        });
        float translankX = 2160.f;
        // The 0 to 2160 values are never read; this animator serves only as a 2200 ms timer whose
        // end starts boostFadeAnimator. Timeline: fades and float ball at 0 ms, boostView fade-out
        // from 2200, circle and needle fade-in from 2500, needle turn from 3300 to 4300 ms.
        ValueAnimator boostAntimaStart = ValueAnimator.ofFloat(0f, translankX);
        boostAntimaStart.setDuration(2200);
        boostAntimaStart.start();
        boostAntimaStart.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boostFadeAnimator.start();
            }

        });
        // Each animator is handed to the base class under a name; onPause later calls
        // cancelAnimators.
        addAnimator("boostAntimaStart", boostAntimaStart);
        addAnimator("boostcancleShow", boostFadeAnimator);
        addAnimator("mIvNeedleShow", mIvNeedleShow);
        addAnimator("circleShow", circleShow);
        addAnimator("animator1", animator1);
        addAnimator("boostViewShowAlpha", animator2);
        addAnimator("needleAnimator", animator3);
        addAnimator("animator", elfVLU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x01 equals Activity.RESULT_FIRST_USER; any other result code leaves the grid as it was.
        if (resultCode == 0x01) {
            refreshAdapter();
            appList.size();
        }
    }

    public void killBackgroundProcesses() {
        // Runs on the worker thread from startBoosting; only processes whose isChecked flag is set
        // are killed, and a null list kills nothing. ActivityManager.killBackgroundProcesses needs
        // the KILL_BACKGROUND_PROCESSES permission.
        List<ProcessInfo> runningProcess = ProcessInfoProvider.getInstance().getRunningProcesses(
                MyApplication.getInstance(), true);
        ActivityManager myActivityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (runningProcess != null) {
            for (ProcessInfo pi : runningProcess) {
                if (pi.isChecked()) {
                    myActivityManager.killBackgroundProcesses(pi.getPackName());
                }
            }
        }
    }

    @Override
    public void onAppChecked(int position, String packageName, boolean checked) {
        // Outside edit mode a tap opens the app; getLaunchIntentForPackage returns null when the
        // package has no launchable activity, and then nothing happens.
        if (!isEditMode) {
            FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageTag, "图标点击");
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageTag, "选中图标");
            // position indexes appList directly, the same list the adapter was built from.
            AppInfo app = appList.get(position);
            if (checked) {
                selectedList.add(app);
            } else {
                // 从选择列表里面删除这个app
                selectedList.remove(app);
            }
        }
    }

    @Override
    public void onAppLongClick(int position, String packageName) {
        FirebaseEventLogger.getInstance(context).logPrefixedEvent(pageTag, "长按图标");
        // Entering edit mode clears any earlier selection and rebinds every row after the flag has
        // changed; toolbarRl is then shown.
        GameBoostActivity.isEditMode = true;
        selectedList.clear();
        adapter.notifyDataSetChanged();
        toolbarRl.setVisibility(View.VISIBLE);
    }

    private void exitEditMode() {
        // INVISIBLE keeps toolbarRl's layout space, so the content does not shift when edit mode
        // ends.
        toolbarRl.setVisibility(View.INVISIBLE);
        GameBoostActivity.isEditMode = false;
    }

    public void uninstallPackage(String packageName) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DELETE");
        // The data URI has the form package:<name>, which tells the ACTION_DELETE handler which
        // app to uninstall.
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves the mode, rebinds the rows and clears the selection; the
        // activity stays open.
        if (GameBoostActivity.isEditMode) {
            exitEditMode();
            mLlGameboostRv.setAdapter(adapter);
            selectedList.clear();
        } else {
            super.onBackPressed();
            // The exit full-screen ad is requested after super.onBackPressed has begun closing the
            // activity.
            AdFullControl.GameBoostExitFull.showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
