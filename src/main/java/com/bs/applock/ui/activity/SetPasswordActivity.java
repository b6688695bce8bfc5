/*
 * Hosts the password-setup fragment and completes setup when a fragment hands back its result. The
 * start method launches the screen and then triggers the given ad control. When
 * savePasswordAndExit runs, a pattern result is stored in preferences and announced on the event
 * bus, then the lock screen opens and this activity finishes. Leaving with back also triggers an
 * exit ad.
 */
package com.bs.applock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bs.antivirus.R;
import com.bs.applock.ui.fragment.PatternFragment;
import com.bs.applock.ui.fragment.SetPasswordFragment;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.BaseActivity;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.BusMessage;
import app.ads.EventBus;
import app.ads.PrefsHelper;

public class SetPasswordActivity extends BaseActivity<AppPresenter> implements AppView {

    public static void start(Activity fromActivity, AdFullControl onExitShowAdsControl) {
        // A null control is replaced with DefaultNoFull so showAd can be called without a null
        // check.
        if (onExitShowAdsControl == null) {
            onExitShowAdsControl = AdFullControl.DefaultNoFull;
        }
        fromActivity.startActivity(new Intent(fromActivity, SetPasswordActivity.class));
        // The ad is triggered after startActivity is requested, not after the new screen appears.
        onExitShowAdsControl.showAd();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the fragment swap go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SetPasswordFragment.newInstance("AppLock初始化密码界面"))
                .commitAllowingStateLoss();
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
        return R.layout.activity_set_password;
    }

    public void savePasswordAndExit(Fragment fragment) {
        // Only a PatternFragment has its password stored and the bus event posted; any other
        // fragment skips straight to opening the lock screen.
        if (fragment instanceof PatternFragment) {
            PrefsHelper.putString("app_lock_password", ((PatternFragment) fragment).getPassword());
            // Posted after the preference write, so subscribers that read the stored password see
            // the new value.
            EventBus.getInstance().post(new BusMessage(14));
        }
        AppLockActivity.startFromActivity(this, true, null);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the ad is requested while the activity is already
        // finishing.
        AdFullControl.SetPasswordExitFull.showAd();
    }
}
