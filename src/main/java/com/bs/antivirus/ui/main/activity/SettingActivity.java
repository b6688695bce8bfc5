/*
 * Shows the settings screen, where each reminder switch mirrors a boolean preference and tapping a
 * switch writes its new state back and logs it as an analytics event. SettingActivity_ViewBinding
 * fills the annotated fields and routes every click to onViewClicked, which dispatches on the view
 * id to a save method, the privacy page or the about dialog. initData calls initView, which sets
 * each switch from its stored key, so the screen opens with the saved values. Pressing back
 * finishes the screen and then calls showAd on a fixed AdFullControl.
 */
package com.bs.antivirus.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;
import app.ads.IntentUtil;
import app.ads.PrefsHelper;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

public class SettingActivity extends SimpleActivity {
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.unknown_reminder_switch)
    Switch mUnknownReminderSwitch;
    @BindView(R.id.junk_reminder_switch)
    Switch mJunkReminderSwitch;
    @BindView(R.id.ram_reminder_switch)
    Switch mRamReminderSwitch;
    @BindView(R.id.version_of_settings)
    RelativeLayout mVersion;
    @BindView(R.id.privacy_of_settings)
    RelativeLayout mPrivacy;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.noti_switch)
    Switch mSwitchNoti;
    @BindView(R.id.unknown_reminder)
    TextView unknownReminder;
    @BindView(R.id.clean_reminder_switch)
    Switch cleanReminderSwitch;
    @BindView(R.id.temperature_reminder_switch)
    Switch temperatureReminderSwitch;
    @BindView(R.id.wifi_reminder_switch)
    Switch wifiReminderSwitch;
    @BindView(R.id.battery_reminder_switch)
    Switch batteryReminderSwitch;
    @BindView(R.id.call_blocker_reminder_switch)
    Switch callBlockerReminderSwitch;
    @BindView(R.id.web_safety_reminder_switch)
    Switch webSafetyReminderSwitch;

    /**
     * Launches the settings screen from another activity and then calls showAd on the given
     * control. A null control is replaced by AdFullControl.DefaultNoFull, so the showAd call after
     * startActivity never dereferences null.
     */
    public static void startSettingActivity(Activity activity, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        activity.startActivity(new Intent(activity, SettingActivity.class));
        adFullControl.showAd();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setColor(this, activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.setting), mToolbar, this);
        FirebaseEventLogger.logActionEvent2("Setting页面_显示", "Setting页面_显示");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies each stored flag into its switch. Every key passes true as the second argument except
     * sp_is_residentnotification, which passes false. These keys are the same strings that the
     * save methods and the noti_switch case write, so renaming a key in only one place would leave
     * a switch showing a value that is never updated.
     */
    private void initView() {
        boolean isUnknownReminder = PrefsHelper.getBoolean("sp_is_unknown_reminder", true);
        mUnknownReminderSwitch.setChecked(isUnknownReminder);
        boolean isJunkReminder = PrefsHelper.getBoolean("sp_is_junk_reminder", true);
        mJunkReminderSwitch.setChecked(isJunkReminder);
        boolean isRamReminder = PrefsHelper.getBoolean("sp_is_ram_reminder", true);
        mRamReminderSwitch.setChecked(isRamReminder);
        boolean isresidentnotification = PrefsHelper.getBoolean("sp_is_residentnotification", false);
        mSwitchNoti.setChecked(isresidentnotification);
        boolean isCleanReminder = PrefsHelper.getBoolean("sp_is_clean_reminder", true);
        cleanReminderSwitch.setChecked(isCleanReminder);
        boolean isTemperatureReminder = PrefsHelper.getBoolean("sp_is_temperature_reminder", true);
        temperatureReminderSwitch.setChecked(isTemperatureReminder);
        boolean isWifiReminder = PrefsHelper.getBoolean("sp_is_wifi_reminder", true);
        wifiReminderSwitch.setChecked(isWifiReminder);
        boolean isBatteryReminder = PrefsHelper.getBoolean("sp_is_battery_reminder", true);
        batteryReminderSwitch.setChecked(isBatteryReminder);
        boolean isCallBlockerReminder = PrefsHelper.getBoolean("sp_is_call_blocker_reminder", true);
        callBlockerReminderSwitch.setChecked(isCallBlockerReminder);
        boolean isWebSafetyReminder = PrefsHelper.getBoolean("sp_is_web_safety_reminder", true);
        webSafetyReminderSwitch.setChecked(isWebSafetyReminder);
    }

    // Stores and logs the state of a clicked switch, or opens the chosen settings entry.
    @OnClick({R.id.appBarLayout, R.id.unknown_reminder_switch, R.id.junk_reminder_switch, R.id.ram_reminder_switch,
            R.id.privacy_of_settings, R.id.version_of_settings, R.id.noti_switch, R.id.clean_reminder_switch,
            R.id.temperature_reminder_switch, R.id.wifi_reminder_switch, R.id.battery_reminder_switch,
            R.id.call_blocker_reminder_switch, R.id.web_safety_reminder_switch})
    public void onViewClicked(View view) {
        // Dispatch is by view id. R.id.appBarLayout is bound to this handler but has no case, so
        // taps on it do nothing. A Switch toggles itself before its click listener runs, so
        // isChecked() already returns the new state in every case below.
        switch (view.getId()) {
            case R.id.unknown_reminder_switch:
                saveUnknownReminder();
                break;
            case R.id.junk_reminder_switch:
                saveJunkReminder();
                break;
            case R.id.ram_reminder_switch:
                saveRamReminder();
                break;
            // The privacy and version rows log their event before they open the page or dialog.
            case R.id.privacy_of_settings:
                FirebaseEventLogger.logActionEvent2("Setting页面_privacySwitch", "Setting页面_privacySwitch");
                openPrivacyPolicy();
                break;
            case R.id.version_of_settings:
                FirebaseEventLogger.logActionEvent2("Setting页面_versionSwitch", "Setting页面_versionSwitch");
                showAboutDialog();
                break;
            // Unlike the reminder switches, this case logs a fixed event without the state. It
            // then sends an intent for DisplayNoticeService through IntentUtil.startIntentSafely
            // on the application instance, whether the switch went on or off. The flag is written
            // first, so anything that reads sp_is_residentnotification after the start request
            // sees the new value.
            case R.id.noti_switch:
                FirebaseEventLogger.logActionEvent2("Setting页面_notiSwitch", "Setting页面_notiSwitch");
                if (mSwitchNoti.isChecked()) {
                    PrefsHelper.putBoolean("sp_is_residentnotification", true);
                } else {
                    PrefsHelper.putBoolean("sp_is_residentnotification", false);
                }
                IntentUtil.startIntentSafely(MyApplication.getInstance(), new Intent(activity, DisplayNoticeService.class));
                break;
            case R.id.clean_reminder_switch:
                saveCleanReminder();
                break;
            case R.id.temperature_reminder_switch:
                saveTemperatureReminder();
                break;
            case R.id.wifi_reminder_switch:
                saveWifiReminder();
                break;
            case R.id.battery_reminder_switch:
                saveBatteryReminder();
                break;
            case R.id.call_blocker_reminder_switch:
                saveCallBlockerReminder();
                break;
            case R.id.web_safety_reminder_switch:
                saveWebSafetyReminder();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
        AdFullControl.SettingExitFull.showAd();
    }

    private void exit() {
        finish();
    }

    /**
     * Every save method below follows one pattern: store the switch's checked state under its key,
     * then log an event named for that switch with "true" or "false" as its value. For example,
     * turning the junk switch off stores false under sp_is_junk_reminder and logs "false".
     */
    private void saveUnknownReminder() {
        PrefsHelper.putBoolean("sp_is_unknown_reminder", mUnknownReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_unknownSwitch", String.valueOf(mUnknownReminderSwitch.isChecked()));
    }

    private void saveJunkReminder() {
        PrefsHelper.putBoolean("sp_is_junk_reminder", mJunkReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_junkSwitch", String.valueOf(mJunkReminderSwitch.isChecked()));
    }

    private void saveRamReminder() {
        PrefsHelper.putBoolean("sp_is_ram_reminder", mRamReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_ramSwitch", String.valueOf(mRamReminderSwitch.isChecked()));
    }

    private void saveCleanReminder() {
        PrefsHelper.putBoolean("sp_is_clean_reminder", cleanReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_cleanSwitch", String.valueOf(cleanReminderSwitch.isChecked()));
    }

    private void saveTemperatureReminder() {
        PrefsHelper.putBoolean("sp_is_temperature_reminder", temperatureReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_temSwitch", String.valueOf(temperatureReminderSwitch.isChecked()));
    }

    private void saveWifiReminder() {
        PrefsHelper.putBoolean("sp_is_wifi_reminder", wifiReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_wifiSwitch", String.valueOf(wifiReminderSwitch.isChecked()));
    }

    private void saveBatteryReminder() {
        PrefsHelper.putBoolean("sp_is_battery_reminder", batteryReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_batterySwitch", String.valueOf(batteryReminderSwitch.isChecked()));
    }

    private void saveCallBlockerReminder() {
        PrefsHelper.putBoolean("sp_is_call_blocker_reminder", callBlockerReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_callblockSwitch", String.valueOf(callBlockerReminderSwitch.isChecked()));
    }

    private void saveWebSafetyReminder() {
        PrefsHelper.putBoolean("sp_is_web_safety_reminder", webSafetyReminderSwitch.isChecked());
        FirebaseEventLogger.logActionEvent2("Setting页面_webSwitch", String.valueOf(webSafetyReminderSwitch.isChecked()));
    }

    /**
     * The message is the app name, a space and the versionName from PackageManager; a name of X
     * with versionName 2.1 gives "X 2.1". The name is appended only after the version lookup
     * succeeds, so if NameNotFoundException is thrown the buffer stays empty and the dialog shows
     * only its title.
     */
    private void showAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About");
        StringBuffer sb = new StringBuffer();
        try {
            String version = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            sb.append(this.getResources().getString(R.string.app_name));
            sb.append(" ").append(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        builder.setMessage(sb);
        builder.create().show();
    }

    /**
     * Passes the policy address under the WEB_URL extra, which is the key PolicyWebActivity must
     * read to load the page.
     */
    private void openPrivacyPolicy() {
        startActivity(new Intent(this, PolicyWebActivity.class).putExtra("WEB_URL", "https://docs.example/privacy-policy"));
    }
}
