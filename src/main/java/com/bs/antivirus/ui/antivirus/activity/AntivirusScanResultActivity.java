package com.bs.antivirus.ui.antivirus.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.MD5Entity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.AppFacts;
import app.ads.EventBus;
import app.ads.EventBusHelper;
import app.ads.BusMessage;
import app.ads.PrefsHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

/**
 * Takes the virus list of the finished scan (sticky event 29), stores the risk count and opens
 * the at-risk screen with the list (sticky event 33), or the no-virus screen when nothing is at
 * risk.
 */
public class AntivirusScanResultActivity extends SimpleActivity {

    private Disposable subscription;

    /**
     * A null control falls back to DefaultNoFull; the ad is shown after the activity is started.
     */
    public static void start2(Context context, AdFullControl control) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, AntivirusScanResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        control.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_antivirus_scan_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        subscription = EventBus.getInstance()
                .observe(BusMessage.class)
                .filter(new Predicate<BusMessage>() {
                    @Override
                    public boolean test(BusMessage message) throws Exception {
                        return message.what == 29;
                    }
                })
                .take(1)
                .subscribe(new Consumer<BusMessage>() {
                    @Override
                    public void accept(BusMessage message) throws Exception {
                        showResult((ArrayList<MD5Entity>) message.obj);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("AntivirusScanResult", String.valueOf(throwable.getMessage()));
                    }
                });
        EventBusHelper.register(subscription);
    }

    /**
     * The count holds the risky apps plus the device risks the at-risk screen shows as cards, since
     * that screen lowers the same count when a card is dismissed.
     */
    private void showResult(ArrayList<MD5Entity> virusList) {
        int count = virusList.size() + countDeviceRisks();
        PrefsHelper.putIntWithContext(this, "sp_antivirus_count", count);
        PrefsHelper.putBooleanWithContext(this, "sp_has_antivirus", count > 0);
        PrefsHelper.putLongWithContext(this, "sp_antivirus_is_over", System.currentTimeMillis());
        PrefsHelper.putBooleanWithContext(this, "sp_antivirus_is_use", true);
        if (count > 0) {
            // Sticky, so the at-risk screen receives the list when it subscribes.
            EventBus.getInstance().postSticky(new BusMessage(33, virusList, "AntivirusScanResultActivity"));
            AtRishActivity.start3(this, AdFullControl.ScanResultHasAntivirusEnterFull, count);
        } else {
            NoAntivirusActivity.start(this, AdFullControl.ScanResultNoAntivirusEnterFull);
        }
        finish();
    }

    private int countDeviceRisks() {
        int risks = 0;
        if (AppFacts.isAdbEnabled(this) && PrefsHelper.getBoolean("debug_control", true)) {
            risks++;
        }
        if (Build.VERSION.SDK_INT < 26 && PrefsHelper.getBoolean("unknow_source", true)
                && Settings.Global.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) > 0) {
            risks++;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && PrefsHelper.getBoolean("cliporad", true)) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() >= 1) {
                CharSequence text = clipData.getItemAt(0).getText();
                if (text != null && !text.equals("")) {
                    risks++;
                }
            }
        }
        return risks;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(subscription);
    }
}
