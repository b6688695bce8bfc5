/*
 * Drives the WiFi security scan screen: each step callback of the scan view contract ticks the
 * latest row of a growing checklist, appends the next of seven labels and scrolls to it. The
 * header uses one repeating alpha pulse and one reused rotation set. Both are moved from the
 * security icon to the device-count icon and then to the speed icon, and each flip ends by
 * swapping an icon for its text value. When the speed flip ends, the checklist slides down and
 * fades, and the presenter is asked to schedule its finish check. The back button opens a confirm
 * dialog instead of closing the screen.
 */
package com.bs.wifi.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.BaseActivity;
import com.bs.fullscan.RecyclerViewAnimator;
import com.bs.wifi.adapter.ScanItemRecyclerAdapter;
import com.bs.wifi.widget.RippleView;

import app.ads.FirebaseEventLogger;
import app.ads.LogUtil;
import app.ads.SelectableItem;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;
import app.ads.WifiScanContract;
import app.ads.WifiScanPresenter;
import app.ads.WifiToggleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the second view interface of the scan contract, with the presenter typed through the
 * base activity's generic parameter.
 */
public class WifiSecurityActivity extends BaseActivity<WifiScanPresenter> implements WifiScanContract.View2 {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.view_tipple)
    RippleView       mViewTipple;
    @BindView(R.id.view_white_circle)
    View mViewWhiteCircle;
    @BindView(R.id.iv_green_circle)
    ImageView        mIvGreenCircle;
    @BindView(R.id.fl_header_layout)
    FrameLayout      mFlHeaderLayout;
    @BindView(R.id.iv_wifi_security)
    ImageView        mIvWifiSecurity;
    @BindView(R.id.iv_wifi_device_num)
    ImageView        mIvWifiDeviceNum;

    @BindView(R.id.tv_devices_num)
    TextView mTvDevicesNum;

    @BindView(R.id.iv_wifi_speed)
    ImageView mIvWifiSpeed;

    @BindView(R.id.tv_wifi_speed)
    TextView         mTvWifiSpeed;
    @BindView(R.id.rv_scan_item)
    RecyclerView     mRvScanItem;
    @BindView(R.id.rl_bottom_list)
    RelativeLayout   mRlBottomList;
    @BindView(R.id.ll_scan_item_layout)
    LinearLayout     mLlScanItemLayout;
    /**
     * Container that the WiFi native ad is shown into at the end of initData.
     */
    @BindView(R.id.bootomsheet)
    FrameLayout      bottom_sheet;

    /**
     * Created in startPulseAnimation before any step callback can run; later steps end it,
     * retarget it and restart it, so it must never be null when they are called.
     */
    private ObjectAnimator pulseAnimator;
    /**
     * Built lazily and shared by showStep5, isLatencyOk and showSpeed, each of which retargets it
     * to a different icon.
     */
    private AnimatorSet    flipAnimator;

    /**
     * Rows currently shown; the last row is always the one being ticked by the next step callback.
     */
    private List<SelectableItem> scanItems;
    private ScanItemRecyclerAdapter scanItemAdapter;

    /**
     * Order here is the order rows appear; its length of 7 caps the checklist, because each append
     * is guarded by size < length or caught on overflow.
     */
    private int[] scanItemLabels = {
            R.string.scan_item1_connection, R.string.scan_item2_two_connection,
            R.string.scan_item3_connection, R.string.scan_item4_encrypt,
            R.string.scan_item5_signal, R.string.scan_item6_device_num,
            R.string.scan_item7_rate
    };

    private boolean speedAnimStarted;
    /**
     * Read from the launch intent, with 0 when the extra is absent; the value 11 stops the exit
     * confirmation from finishing the screen.
     */
    private int longDisplayNotification;
    private String source = "";
    String TAG = getClass().getSimpleName();
    /**
     * Page name logged on every onResume.
     */
    private String statPageName = "WIFI扫描过程界面";


    @Override
    public Activity getActivity() {

        return this;
    }

    /**
     * A null ad control falls back to the default no-ad control, so a full-screen ad call is
     * always made; what follows the ad is left to the WifiToggleListener built from the given
     * context.
     */
    public static void launchWithAd(Context mContext, AdFullControl full) {
        if (full == null) {
            full = AdFullControl.DefaultNoFull;
        }

        full.showFullAd(new WifiToggleListener(mContext));

    }
    public static void start(Context mContext, boolean fromCountDown) {
        launchIntent(mContext, fromCountDown);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
     * context such as a service or receiver; without it startActivity throws.
     */
    private static void launchIntent(Context context, boolean fromCountDown) {
        Intent intent = new Intent(context, WifiSecurityActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_security;
    }

    /**
     * The recycler and pulse are set up here, before the scan callbacks arrive, because every step
     * reads scanItems and pulseAnimator.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.onCreate();
        // Broadcasts the notification-cancel action with notification number 6 and the auto-cancel
        // flag to whichever receiver handles it.
        sendBroadcast(new Intent("com.bs.common.notification.cancel").putExtra("notificationName", 6).putExtra("notificationAutoCancel", true
        ));

        initToolbar();
        initRecyclerView();
        startPulseAnimation();
        FirebaseEventLogger.getInstance(MyApplication.getInstance()).logActionEvent("WifiSecurityActivity_显示", "显示");
        longDisplayNotification = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
        // May be null when the extra is missing; comparing from the string literal keeps each
        // equals check from throwing.
        source = getIntent().getStringExtra("open_activity_source");
        if ("source_cloud_notification_new_wifi".equals(source)) {
            //从连入新wifi通知点击打开页面时
            FirebaseEventLogger.getInstance(getContext2()).logActionEvent("连入新wifi通知_点击", "连入新wifi通知_点击");
        } else if ("source_cloud_notification_sec".equals(source)) {
            //从wifisecurity通知点击打开页面时
            FirebaseEventLogger.logActionEvent2("wifisecurity通知_点击", "wifisecurity通知");
        } else if ("source_notification".equals(source)) {
            //从通知栏notification点击打开页面时
            FirebaseEventLogger.logActionEvent2("通知栏wifisecurity_点击", "通知栏");
        }

        AdNativeControl.WifiNative.showAd(bottom_sheet,null);
    }

    private void initToolbar() {

        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.white));
        ToolbarHelper.setupToolbar(R.string.wifi_security, mToolbar, this);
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
    public void onResume() {
        super.onResume();
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(statPageName);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The adapter holds the same list instance as scanItems, so steps change the list in place and
     * then notify the adapter of the exact position.
     */
    private void initRecyclerView() {
        mRvScanItem.setLayoutManager(new SmoothLinearLayoutManager(activity));
        RecyclerViewAnimator itemAnimator = new RecyclerViewAnimator();
        mRvScanItem.setItemAnimator(itemAnimator);
        scanItems = new ArrayList<>();
        scanItemAdapter = new ScanItemRecyclerAdapter(activity, scanItems);
        mRvScanItem.setAdapter(scanItemAdapter);
    }

    /**
     * Seven alpha keyframes over 1600 ms give six segments of about 267 ms: the icon fades to
     * invisible and back, and then restarts without end.
     */
    private void startPulseAnimation() {
        pulseAnimator = ObjectAnimator.ofFloat(mIvWifiSecurity, "alpha",
                1f, 0.9f, 0.6f, 0f, 0.6f, 0.9f, 1f);
        pulseAnimator.setDuration(1600);
        pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.start();
    }

    /**
     * Rotating from 0 to 90 degrees over 500 ms turns the target edge-on; the callers then rotate
     * the replacement view from 90 back to 0, so each full flip takes about one second.
     */
    private AnimatorSet obtainFlipAnimator() {

        if (flipAnimator == null) {
            flipAnimator = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator
                    .ofFloat(mIvWifiSecurity, "rotationY", 0.0f, 90.0f);
            flipAnimator.play(animatorX);
            flipAnimator.setDuration(500);
        }
        return flipAnimator;
    }

    /**
     * Starting from the single row added by startScanAnimation, this ticks row 0, appends label 1
     * and returns true because 2 < 7; returns false once the list already holds all seven rows.
     */
    @Override
    public boolean isStep1Done() {
        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() < scanItemLabels.length) {
            // The index equals the current size, which the guard keeps below 7, so only a missing
            // string resource can throw here; the insert notice still runs afterwards.
            try {
                scanItems.add(new SelectableItem(activity.getResources().getString(scanItemLabels[scanItems.size()])
                        , false));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
            mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
        }

        return (scanItems.size() < scanItemLabels.length);
    }

    /**
     * Same tick-append-scroll sequence as step 1; for example a size of 2 becomes 3 and the method
     * returns true.
     */
    @Override
    public boolean isStep2Done() {
        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() < scanItemLabels.length) {
            scanItems.add(new SelectableItem(activity
                    .getResources().getString(scanItemLabels[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
            mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
        }
        return (scanItems.size() < scanItemLabels.length);
    }

    /**
     * Ticks the latest row and appends the next label; from size 3 the list becomes 4.
     */
    @Override
    public boolean isStep3Done() {
        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);

        if (scanItems.size() < scanItemLabels.length) {
            scanItems.add(new SelectableItem(activity
                    .getResources().getString(scanItemLabels[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
            mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
        }
        return (scanItems.size() < scanItemLabels.length);
    }

    /**
     * Ticks the latest row and appends the next label; from size 4 the list becomes 5.
     */
    @Override
    public boolean isStep4Done() {
        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() < scanItemLabels.length) {
            scanItems.add(new SelectableItem(activity
                    .getResources().getString(scanItemLabels[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
            mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
        }
        return (scanItems.size() < scanItemLabels.length);
    }

    /**
     * Flips the security icon, then ticks the latest row and appends the sixth label, returning
     * true only when a row was added.
     */
    @Override
    public boolean showStep5() {
        // end() jumps the pulse to its final alpha of 1, so the security icon is fully visible
        // before it starts to flip.
        pulseAnimator.end();

        flipAnimator= obtainFlipAnimator();
        flipAnimator.start();
        // The listener is added after start() but still receives the end callback 500 ms later,
        // when the icon is flipped back and the pulse moves to the device-count icon.
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator flipAnimatorReverse = ObjectAnimator
                        .ofFloat(mIvWifiSecurity, "rotationY", 90.0f, 0f);
                flipAnimatorReverse.setDuration(500);
                flipAnimatorReverse.start();
                pulseAnimator.setTarget(mIvWifiDeviceNum);
                pulseAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });



        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() < scanItemLabels.length) {
            scanItems.add(new SelectableItem(activity
                    .getResources().getString(scanItemLabels[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
            mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * Flips the device-count icon into a text view showing count, then ticks the latest row and
     * appends the seventh label; for example size 6 becomes 7, and the method returns true only if
     * count is at least 0.
     */
    @Override
    public boolean isLatencyOk(final int count) {
        pulseAnimator.end();
        flipAnimator= obtainFlipAnimator();
        // setTarget on the set applies the new target to its child rotation animator, so the same
        // 0 to 90 degree rotation now turns the device-count icon.
        flipAnimator.setTarget(mIvWifiDeviceNum);
        flipAnimator.start();
        // Clears the showStep5 listener so that ending the reused set does not flip the security
        // icon back again or retarget the pulse a second time.
        flipAnimator.removeAllListeners();
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon is hidden and the count text is shown rotated from 90 to 0 degrees, so
                // the text appears to be the back face of the icon.
                mIvWifiDeviceNum.setVisibility(View.GONE);

                ObjectAnimator flipAnimatorReverse = ObjectAnimator
                        .ofFloat(mTvDevicesNum, "rotationY", 90.0f, 0f);
                flipAnimatorReverse.setDuration(500);
                flipAnimatorReverse.start();
                mTvDevicesNum.setVisibility(View.VISIBLE);

                mTvDevicesNum.setText(String.valueOf(count));

                pulseAnimator.setTarget(mIvWifiSpeed);
                pulseAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() < scanItemLabels.length) {
            scanItems.add(new SelectableItem(activity
                    .getResources().getString(scanItemLabels[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
            mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
            return (scanItems.size() <= scanItemLabels.length && count >= 0);
        }
        return false;
    }

    /**
     * Flips the speed icon into the speed text and ticks the final row without appending, so it
     * returns true in every case; the text comes from format as given.
     */
    @Override
    public boolean showSpeed(final double speed, final String format) {
        pulseAnimator.end();
        // Cancelling stops a flip that may still be running from isLatencyOk before the set is
        // retargeted and restarted on the speed icon.
        if(flipAnimator != null)
        {
            flipAnimator.cancel();
        }
        flipAnimator= obtainFlipAnimator();
        flipAnimator.setTarget(mIvWifiSpeed);
        flipAnimator.start();
        flipAnimator.removeAllListeners();
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set once the speed flip begins.
                speedAnimStarted = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvWifiSpeed.setVisibility(View.GONE);

                ObjectAnimator flipAnimatorReverse = ObjectAnimator
                        .ofFloat(mTvWifiSpeed, "rotationY", 90.0f, 0f);
                flipAnimatorReverse.setDuration(500);
                flipAnimatorReverse.start();
                mTvWifiSpeed.setVisibility(View.VISIBLE);
                mTvWifiSpeed.setText(format);

                // The checklist leaves only after the speed text is showing, because it is called
                // from this end callback.
                slideOutBottomList();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        scanItems.get(scanItems.size() - 1).setSelected(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        return true;
    }

    /**
     * Asks the presenter to schedule its finish check, then runs two 2000 ms animations in
     * parallel.
     */
    private void slideOutBottomList() {
        presenter.scheduleFinishCheck();
        LogUtil.debug("---RlBottomList-height--------->" + mRlBottomList.getHeight());
        // Moving by the layout's own height shifts it down by exactly its full height; for example
        // a 600 px list ends 600 px lower.
        ObjectAnimator transY = ObjectAnimator.ofFloat(mRlBottomList, "translationY", 0, mRlBottomList.getHeight());
        transY.setDuration(2000);
        transY.start();


        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlScanItemLayout, "alpha", 1.0f, 0f);
        alpha.setDuration(2000);
        alpha.start();
    }

    /**
     * Appends the first label, at index 0 when the list is empty; any failure, including an index
     * past the seventh label, is printed and skipped. It always returns false.
     */
    @Override
    public boolean startScanAnimation() {
        try {
            scanItems.add(new SelectableItem(activity
                    .getResources().getString(scanItemLabels[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the launching intent unchanged, including the extras read in initData.
     */
    @Override
    public Intent createResultIntent() {
        return getIntent();
    }

    /**
     * Replaces the default close with the confirmation dialog, so back alone never finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    public void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(R.string.scaning_do_you_want_to_exit)
                .setNegativeButton(R.string.cancel, this::onCancelClicked)
                .setPositiveButton(R.string.confirm, this::onConfirmClicked)
                .create()
                .show();
    }

    /**
     * Only logs and closes the dialog, so the scan continues.
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        FirebaseEventLogger.getInstance(activity).logActionEvent("WifiSecurityActivity", "cancel点击");
        dialog.dismiss();

    }

    private void onConfirmClicked(DialogInterface dialog, int which) {

        FirebaseEventLogger.getInstance(activity).logActionEvent("WifiSecurityActivity", "confirm点击");
        // When the screen was opened with the value 11, confirming closes only the dialog;
        // otherwise the exit ad is shown and the activity finishes.
        if (longDisplayNotification != 11) {
            AdFullControl.WifiSecurityExitFull.showAd();
            finish();
        }

    }
    /**
     * Linear layout manager whose smooth scrolls use a custom speed, which controls how fast new
     * checklist rows scroll into view.
     */
    class SmoothLinearLayoutManager extends LinearLayoutManager {
        private Context context;
        private float MILLISECONDS_PER_INCH = 18f;

        public SmoothLinearLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is made for each call and is aimed at the requested position;
            // direction comes from the enclosing manager's scroll-vector computation.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                //This returns the milliseconds it takes to scroll one pixel.
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // For example, on a screen with density 3.0 this gives 18 / 3 = 6 ms per
                    // pixel, so scrolling 300 px takes about 1.8 seconds.
                    return MILLISECONDS_PER_INCH / displayMetrics.density; //返回滑动一个pixel需要多少毫秒
                }

            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

}
