/*
 * Hosts the password-change flow. initData places a SetPasswordFragment, given this screen's page
 * name, in the container. onPasswordSet receives the fragment that finished. If that fragment is a
 * PatternFragment, its password is saved under "app_lock_password" and a BusMessage with code 14
 * is posted. In every case the activity then finishes.
 */
package com.bs.applock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bs.antivirus.R;
import com.bs.applock.ui.activity.base.LockActivity;
import com.bs.applock.ui.fragment.PatternFragment;
import com.bs.applock.ui.fragment.SetPasswordFragment;
import com.bs.common.ads.AdFullControl;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.BusMessage;
import app.ads.EventBus;
import app.ads.PrefsHelper;

public class ChangePasswordActivity extends LockActivity<AppPresenter> implements AppView {


    public static void startFromActivity(Activity activity, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
        adFullControl.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost of that change not being restored.
        transaction.replace(R.id.container, SetPasswordFragment.newInstance("AppLock修改密码界面"))
                .commitAllowingStateLoss();
    }

    public void onPasswordSet(Fragment fragment) {
        // Any other fragment type just closes the screen and leaves the stored password unchanged.
        if (fragment instanceof PatternFragment) {
            PrefsHelper.putString("app_lock_password", ((PatternFragment) fragment).getPassword());
            EventBus.getInstance().post(new BusMessage(14));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The change-password exit ad is shown after super has handled the back press.
        AdFullControl.ChangePasswordExitFull.showAd();
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
