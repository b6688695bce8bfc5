/*
 * Hosts the app-lock list screen: a toolbar above a container that holds one AppLockFragment. Both
 * static starters launch the activity and then show the given full-screen ad control, using
 * AdFullControl.DefaultNoFull when null is passed. During setup it sends a notification-cancel
 * broadcast, records in preferences that the lock feature has been used, and starts the lock
 * monitor. When launched with the unlock extra, it also posts an activity change and disables the
 * lock before it builds the UI.
 */
package com.bs.applock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.applock.ui.activity.base.LockActivity;
import com.bs.applock.ui.fragment.AppLockFragment;
import com.bs.common.ads.AdFullControl;

import app.ads.AppLockHelper;
import app.ads.AppLockMonitor;
import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;

public class AppLockActivity extends LockActivity<AppPresenter> implements AppView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.container)
    FrameLayout mContainer;

    private AppLockFragment lockFragment;


    /**
     * isUnlock travels as the "key_unlock" extra that initData reads. The activity is started
     * first and the ad is shown afterwards.
     */
    public static void startFromActivity(Activity activity, boolean isUnlock, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, AppLockActivity.class);
        intent.putExtra("key_unlock", isUnlock);
        activity.startActivity(intent);
        adFullControl.showAd();
    }


    /**
     * A Context that is not an Activity can only start an activity with FLAG_ACTIVITY_NEW_TASK.
     * This starter never sets "key_unlock", so initData sees its default of false.
     */
    public static void startFromContext(Context context, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, AppLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        adFullControl.showAd();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks any receiver registered for this action to cancel the notification named by the
        // extra, with auto-cancel set to true.
        sendBroadcast(new Intent("com.bs.common.notification.cancel")
                .putExtra("notificationName", 16)
                .putExtra("notificationAutoCancel", true));
        PrefsHelper.putBoolean("sp_app_lock_is_use", true);
        AppLockMonitor.getInstance().startMonitoring();
        // A missing extra reads as false, so the lock is disabled only when the caller asked for
        // it explicitly.
        if (getIntent().getBooleanExtra("key_unlock", false)) {
            AppLockHelper.postActivityChange("com.cmsecurity.lite.antivirus", AppLockActivity.class.getName());
            AppLockHelper.disableLock();
        }
        ToolbarHelper.initToolbar(R.string.applock, mToolbar, this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        lockFragment = AppLockFragment.newInstance();
        // replace leaves only this fragment in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity's state has been saved, at the cost of that
        // change not being restored.
        transaction.replace(R.id.container, lockFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initView2() {
        buildComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lock;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // super runs first and closes the screen. The exit ad is shown afterwards.
        super.onBackPressed();
        AdFullControl.ApplockExitFull.showAd();
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
