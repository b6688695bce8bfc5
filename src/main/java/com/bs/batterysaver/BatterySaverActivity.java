/*
 * Runs the battery saver screen. On open it animates a progress ring from 0 to 100 over two
 * seconds while the presenter scans running processes, then shows the found processes in a
 * four-column grid. If accessibility and overlay permissions are both granted, the optimize button
 * stops those processes inside an overlay dialog; otherwise it first shows a permission dialog
 * built from the two permission actions. The presenter reports each step through showAppInfo and
 * the end through dismissDialog, which records the finish time, opens the finish screen and closes
 * this one. Cancelling the permission dialog hands the process list to ForceStopActivity instead.
 */
package com.bs.batterysaver;

import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.batterysaver.adapter.StopAppListAdapter;
import com.bs.batterysaver.widget.DonutProgress;
import com.bs.batterysaver.widget.alertwindow.ForceStopView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.bean.permission.PermissionDialogResourceBean;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.common.ui.service.BaseAccessibilityService;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.AlertWindowHelper;
import app.ads.BoostContract;
import app.ads.BoostPresenter;
import app.ads.CollectionUtils;
import app.ads.DensityUtil;
import app.ads.EmptyDialogCallback;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.SettingsOperator;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BatterySaverActivity extends BaseActivity<BoostPresenter> implements BoostContract.BoostView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.donutprogress)
    DonutProgress donutprogress;
    @BindView(R.id.bootom_img)
    ImageView bootomImg;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.stop_app_list)
    RecyclerView stopAppList;
    @BindView(R.id.optimizeButton)
    Button optimizeButton;

    @BindView(R.id.bootom_rl)
    RelativeLayout bootomRl;

    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;

    /**
     * Built on the first optimize click that lacks a permission and reused after that; the
     * permission actions read its footnote when they log.
     */
    PermissionDialogResourceBean permissionDialogResource;
    private MultiTypeAdapter adapter;
    private Items items;
    private String TAG = getClass().getSimpleName();
    /**
     * Null until the user optimizes; onPause, onBackPressed and dismissDialog check it before use.
     */
    private AlertWindowHelper<ForceStopView> forceStopDialog;
    /**
     * Size of the last non-empty scan; it stays 0 otherwise, which makes showForceStopDialog close
     * the overlay at once.
     */
    private int processCount;
    private float scaleValue = 0.8f;
    /**
     * True until showProcesses runs; onResume uses it to pick which page event to log.
     */
    private boolean isScanning = true;  //标记是否正在扫描
    /**
     * Null until a non-empty scan arrives; it is passed both to the presenter and to
     * ForceStopActivity.
     */
    private ArrayList<ProcessInfo> processList;


    /**
     * Shows the given full-screen ad, or the default no-ad control when null, and starts this
     * screen from the ad callback, so the screen opens only after the ad flow ends.
     */
    public static void launchWithFullAd(Context context, AdFullControl fullAd) {
        if (fullAd == null) {
            fullAd = AdFullControl.DefaultNoFull;
        }
        fullAd.showFullAd(adShowed -> launch(context, adShowed));
    }

    private static void launch(Context context, boolean adShowed) {
        Intent launcher = new Intent(context, BatterySaverActivity.class);
        // A non-Activity context such as the application has no task to join, so Android requires
        // NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcher);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 7).putExtra("notificationAutoCancel", true));

        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.recur_green));
        ToolbarHelper.setup(getResources().getString(R.string.battery_saver), toolbar, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        stopAppList.setLayoutManager(gridLayoutManager); //设置为4列
        adapter = new MultiTypeAdapter();
        StopAppListAdapter stopAppListAdapter = new StopAppListAdapter();
        adapter.register(ProcessInfo.class, stopAppListAdapter);
        items = new Items();
        adapter.setItems(items);
        stopAppList.setAdapter(adapter);
        // The ring is timed only: it always takes two seconds, however long the scan runs.
        ValueAnimator va = ValueAnimator.ofObject(new IntEvaluator(), 0, 100);
        va.setDuration(2000);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                donutprogress.setProgress(value);
                // IntEvaluator truncates, so a fraction of 0.995 still gives 99; only the final
                // frame gives 100, and the finish animation starts once.
                if (value >= 100) {
                    playFinishAnimation();
                }
            }
        });
        // The scan runs alongside the ring, and its result arrives in showProcesses.
        presenter.loadProcessList();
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
        return R.layout.activity_battery_saver;
    }


    /**
     * 展示清理数据
     */
    @Override
    public void showProcesses(ArrayList<ProcessInfo> processInfos) {
        isScanning = false;
        FirebaseEventLogger.getInstance(activity).logSimpleEvent("\u7535\u6c60\u7ba1\u7406\u626b\u63cf\u7ed3\u675f\u754c\u9762");
        // An empty result skips the grid and goes straight to dismissDialog, that is, to the
        // finish screen.
        if (!CollectionUtils.isEmpty(processInfos)) {
            processList = processInfos;
            items.addAll(processInfos);
            adapter.notifyDataSetChanged();
            processCount = processInfos.size();
        } else {
            dismissDialog();
        }
    }

    @Override
    public void showAppInfo(Bitmap bitmap, String absString) {
        // Called by the presenter for each process being stopped, to update the overlay's icon and
        // progress text.
        forceStopDialog.getContentView().setDrawable(bitmap);
        forceStopDialog.getContentView().setprogress(absString);
    }

    @Override
    public void dismissDialog() {
        // Stores the finish time and a used flag in preferences before leaving.
        PrefsHelper.putLong2("sp_battery_is_over", System.currentTimeMillis());
        PrefsHelper.putBoolean("sp_battery_is_use", true);
        ForstopFinishActivity.start(BatterySaverActivity.this, AdFullControl.ForceStopFinishEnterFull);
        finish();
        // The overlay is dismissed 700 ms after finish is called. The null check covers the
        // empty-scan path, where no overlay was created.
        if (forceStopDialog != null) {
            forceStopDialog.getContentView().postDelayed(() -> dismissForceStopDialog(), 700);
        }
    }

    private void dismissForceStopDialog() {
        forceStopDialog.dismiss();
    }

    /**
     * 扫描完成后的动画
     */
    private void playFinishAnimation() {
        bottom_sheet.setVisibility(View.GONE);
        // A centre pivot makes the ring shrink in place; the division is integer, so a 301 px wide
        // ring pivots at 150.
        donutprogress.setPivotX(donutprogress.getWidth() / 2);
        donutprogress.setPivotY(donutprogress.getHeight() / 2);
        // The ring scales from 1 to 0.8 while rising 20 dp, all three animations in one 1000 ms
        // set.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(donutprogress, "scaleX", 1f, scaleValue);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(donutprogress, "scaleY", 1f, scaleValue);

        float dpToPx = DensityUtil.dpToPx(getResources(), 20F);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(donutprogress, "translationY", 0, -dpToPx);

        ObjectAnimator translationYb = ObjectAnimator.ofFloat(bootomRl, "translationY", 0, -DensityUtil.dpToPx(getResources(), 300));

        // Slides the bottom panel from one full height of itself below its place up to its place
        // over one second.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).with(translationY);
        animatorSet.setDuration(1000);

        // Everything starts one second after the ring reaches 100, about three seconds after
        // opening; the scan label hides as the list panel appears.
        bootomRl.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
                bootomRl.startAnimation(translateAnimation);
                mTvScan.setVisibility(View.INVISIBLE);
                bootomRl.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * 创建权限对话框
     */
    private PermissionDialogResourceBean createPermissionDialogResource() {
        permissionDialogResource = new PermissionDialogResourceBean();
        permissionDialogResource.setMessageRes(R.string.continue_);
        permissionDialogResource.setTitleRes(R.string.battery_permissiondialog_des);
        permissionDialogResource.setIconRes(R.drawable.permission_battery);
        permissionDialogResource.setFootnote("\u7535\u6c60\u7ba1\u7406\u626b\u63cf\u7ed3\u675f\u754c\u9762");
        List<PermissionBean> beans = new ArrayList<>();
        PermissionBean p1 = new PermissionBean();
        p1.setIconRes(R.drawable.icon_permission_clean);
        p1.setTitleRes(R.string.clean_permission);
        p1.setEventName("辅助权限");
        p1.setAction(new AccessibilityPermissionAction(this, p1));
        PermissionBean p2 = new PermissionBean();
        p2.setIconRes(R.drawable.icon_permission_float);
        p2.setTitleRes(R.string.float_permission);
        p2.setEventName("悬浮窗权限");
        p2.setAction(new OverlayPermissionAction(this, p2));
        beans.add(p1);
        beans.add(p2);
        permissionDialogResource.setPermissions(beans);
        return permissionDialogResource;
    }

    /**
     * 清理
     */
    @OnClick(R.id.optimizeButton)
    public void onViewClicked() {
        // With both permissions present, stopping starts at once; otherwise the permission dialog
        // decides the path.
        if (SettingsOperator.isAccessibilityServiceEnabled(this) && SpecialPermission.hasFloatWindowPermission(activity)) {
            showForceStopDialog();
        } else {
            if (permissionDialogResource == null) {
                permissionDialogResource = createPermissionDialogResource();
            }
            // onSuccess stops processes here in the overlay. onCancel logs the click, passes the
            // list to ForceStopActivity behind a full-screen ad and closes this screen.
            addDialog(PermissionDialog.TAG, PermissionDialog.show(getSupportFragmentManager(), permissionDialogResource, new EmptyDialogCallback() {
                @Override
                public void onSuccess() {
                    showForceStopDialog();
                }

                @Override
                public void onCancel() {
                    FirebaseEventLogger.getInstance(activity).logPrefixedEvent("\u7535\u6c60\u7ba1\u7406\u626b\u63cf\u7ed3\u675f\u754c\u9762", "清理按钮");
                    // The application context lets the launch proceed after this activity has
                    // finished; launch adds NEW_TASK for it.
                    ForceStopActivity.launchWithFullAd(MyApplication.getInstance(), AdFullControl.ForceStopEnterFull, processList);
                    finish();
                }
            }));
        }
    }

    /**
     * 展示清理对话框
     */
    private void showForceStopDialog() {
        // A new overlay is built on every call; its ForceStopView receives the presenter's updates
        // through showAppInfo.
        forceStopDialog = new AlertWindowHelper<>(this);
        ForceStopView view = new ForceStopView(this);
        forceStopDialog.setContentView(view);
        forceStopDialog.show();
        // With no processes the overlay closes immediately and the presenter is not called.
        if (processCount > 0) {
            presenter.startProcessStop(processList);
        } else {
            forceStopDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseEventLogger.getInstance(activity).logSimpleEvent(isScanning ? "\u7535\u6c60\u7ba1\u7406\u626b\u63cf\u754c\u9762" : "\u7535\u6c60\u7ba1\u7406\u626b\u63cf\u7ed3\u675f\u754c\u9762");
        AdNativeControl.BatterySaverActivityNative.showAd(bottom_sheet, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        bottom_sheet.removeAllViews();
        // While the overlay is showing, each pause brings this app's task back to the front.
        if (forceStopDialog != null && forceStopDialog.isShowing()) {
            //当对话框处于显示时修改任务堆栈顺序
            ActivityManager activityManager = (ActivityManager) (getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
            activityManager.moveTaskToFront(getTaskId(), 0);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the overlay shows, so the stop run cannot be left that way.
        if (forceStopDialog == null || !forceStopDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On exit the accessibility service flag is cleared and the exit full-screen ad is shown.
        BaseAccessibilityService.setOpen(false);
        AdFullControl.BatterySaverExitFull.showAd();
    }
}
