/*
 * Shows the app-lock settings: reset password, pattern-line visibility, and when to re-lock (after
 * screen off or each time an app closes). Each setting lives in PrefsHelper under
 * "pattern_visible" or "re-lock_time". The views only mirror what is stored, so every change
 * writes preferences first and then redraws from them. initData syncs the switch and both radios
 * from preferences. onClick handles all four rows: it writes new values, logs an event and
 * refreshes the views. Every resume logs a page event, and leaving with back shows an exit ad.
 */
package com.bs.applock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.applock.ui.activity.base.LockActivity;
import com.bs.common.ads.AdFullControl;

import app.ads.AppPresenter;
import app.ads.AppView;
import app.ads.AppLockEventBus;
import app.ads.FirebaseEventLogger;
import app.ads.BusMessage;
import app.ads.PrefsHelper;
import app.ads.ToolbarHelper;

public class AppLockSettingActivity extends LockActivity<AppPresenter> implements AppView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rl_reset_password)
    RelativeLayout mRlResetPassword;
    @BindView(R.id.rl_visible_pattern_line)
    RelativeLayout mRlVisiblePatternLine;
    @BindView(R.id.radio_screen_off)
    AppCompatRadioButton mRadioScreenOff;
    @BindView(R.id.tv_re_lock_screen_off)
    TextView mTvReLockScreenOff;
    @BindView(R.id.rl_re_lock_screen_off)
    RelativeLayout mRlReLockScreenOff;
    @BindView(R.id.radio_app_close)
    AppCompatRadioButton mRadioAppClose;
    @BindView(R.id.tv_re_lock_app_close)
    TextView mTvReLockAppClose;
    @BindView(R.id.rl_re_lock_app_close)
    RelativeLayout mRlReLockAppClose;
    @BindView(R.id.sw_visible_pattern_line)
    SwitchCompat mSwVisiblePatternLine;
    @BindView(R.id.tv_reset_password)
    TextView mTvResetPassword;
    @BindView(R.id.tv_visible_pattern_line)
    TextView mTvVisiblePatternLine;
    /**
     * Serves as the event name and as the prefix for every event logged from this screen.
     */
    private String pageName = "AppLock设置界面";

    public static void startFromActivity(Activity activity, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(activity, AppLockSettingActivity.class);
        activity.startActivity(intent);
        adFullControl.showAd();
    }

    public static void startFromContext(Context context, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, AppLockSettingActivity.class);
        // Required when starting from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        adFullControl.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lock_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the password screen logs the page again.
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToolbarHelper.initToolbar(R.string.applock_setting, mToolbar, this);
        // With nothing stored, the pattern line counts as visible.
        mSwVisiblePatternLine.setChecked(PrefsHelper.getBoolean("pattern_visible", true));
        updateReLockRadio();
    }

    @OnClick({R.id.rl_reset_password, R.id.rl_visible_pattern_line, R.id.rl_re_lock_screen_off, R.id.rl_re_lock_app_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_reset_password:
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "重置密码按钮");
                // Passing null makes ChangePasswordActivity fall back to
                // AdFullControl.DefaultNoFull.
                ChangePasswordActivity.startFromActivity(this, null);
                break;
            case R.id.rl_visible_pattern_line:
                // Flips the stored value, read with a default of true. The first tap on a fresh
                // install therefore stores false.
                PrefsHelper.putBoolean("pattern_visible", !PrefsHelper.getBoolean("pattern_visible", true));
                // The switch is set from the re-read preference rather than toggled on its own, so
                // it always matches what was saved.
                mSwVisiblePatternLine.setChecked(PrefsHelper.getBoolean("pattern_visible", true));
                // The logged state is read from the switch after it has been updated, so it
                // records the new value.
                FirebaseEventLogger.getInstance(activity).logStringPairEvent(pageName, "图案可见按钮", "状态", mSwVisiblePatternLine.isChecked() ? "开" : "关");
                AppLockEventBus.getInstance().publish(new BusMessage(23));
                break;
            case R.id.rl_re_lock_screen_off:
                // Both re-lock rows write a resource integer into the same "re-lock_time" key. The
                // radios are then derived from that key, not set directly.
                PrefsHelper.putInt("re-lock_time", getResources().getInteger(R.integer.after_screen_lock));
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "屏幕关闭后重新锁定");
                updateReLockRadio();
                break;
            case R.id.rl_re_lock_app_close:
                FirebaseEventLogger.getInstance(activity).logPrefixedEvent(pageName, "应用关闭后重新锁定");
                PrefsHelper.putInt("re-lock_time", getResources().getInteger(R.integer.every_time));
                updateReLockRadio();
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the two radios mutually exclusive in code. Only a stored value equal to
     * after_screen_lock selects screen-off. Any other value selects app-close, including the 0
     * read when nothing is stored, unless after_screen_lock itself is 0. For example, after the
     * app-close row is tapped, every_time is stored, so app-close is checked and screen-off is
     * cleared.
     */
    private void updateReLockRadio() {
        if (PrefsHelper.getInt("re-lock_time", 0) == getResources().getInteger(R.integer.after_screen_lock)) {
            mRadioAppClose.setChecked(false);
            mRadioScreenOff.setChecked(true);
        } else {
            mRadioAppClose.setChecked(true);
            mRadioScreenOff.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit ad is shown after super has handled the back press.
        AdFullControl.ApplockExitFull.showAd();
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
