/*
 * Opens the antivirus scan from the resident notification. Only when the "from" extra equals the
 * resident-bar marker does it log the click, open the scan screen above the main screen and
 * finish.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.antivirus.activity.AntivirusScanActivity;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;

public class NotificityGotoAntiActivity extends SimpleActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_notificity_goto_other;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String from = getIntent().getStringExtra("from");

        // For any other "from" value, or none, everything is skipped, including finish(). The
        // activity then stays open, showing only its layout.
        if (from != null && from.equals("常驻通知栏")) {

            FirebaseEventLogger.getInstance(this).logStringEvent("常驻通知点击_杀毒", "通知点击_杀毒", getIntent().getStringExtra("from"));
            Intent virusIntent = new Intent(this, MainActivity.class);
            Intent scanInent = new Intent(this, AntivirusScanActivity.class);
            startActivities(new Intent[]{virusIntent, scanInent});

            finish();
        }

    }
}
