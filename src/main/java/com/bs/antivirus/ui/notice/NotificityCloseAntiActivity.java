/*
 * Handles the close action of the resident notification: it logs the click, stores the
 * resident-notification preference as false, starts DisplayNoticeService, and finishes without any
 * further navigation.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;

import app.ads.FirebaseEventLogger;
import app.ads.IntentUtil;
import app.ads.PrefsHelper;

public class NotificityCloseAntiActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificity_goto_other);

        FirebaseEventLogger.getInstance(this).logStringEvent("常驻通知点击_close", "close", getIntent().getStringExtra("from"));

        PrefsHelper.putBoolean("sp_is_residentnotification", false);

        // The flag is written before the service is started, so any read of it from that point
        // already sees false.
        IntentUtil.startIntentSafely(this, new Intent(this, DisplayNoticeService.class));

        finish();

    }
}
