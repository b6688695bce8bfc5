/*
 * Opens junk clean from the resident notification. For the resident-bar marker in "from", it logs
 * the click and opens JunkCleanActivity above MainActivity with the notification id and a
 * from-notification flag, then finishes.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.junkclean.ui.activity.JunkCleanActivity;

import app.ads.FirebaseEventLogger;

public class NotificityGotoCleanActivity extends SimpleActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_notificity_goto_other;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String from = getIntent().getStringExtra("from");

        // Without the marker, nothing is launched and finish() is not called, so this screen stays
        // visible.
        if (from != null && from.equals("常驻通知栏")) {

            FirebaseEventLogger.getInstance(this).logStringEvent("常驻通知点击_clean", "通知点击_clean", getIntent().getStringExtra("from"));
            Intent virusIntent = new Intent(this, MainActivity.class);
            Intent scanInent = new Intent(this, JunkCleanActivity.class);

            scanInent.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));
            scanInent.putExtra("FROM_NOTIFI", true);

            // MainActivity is first in the array, so back from the clean screen returns to it.
            startActivities(new Intent[]{virusIntent, scanInent});

            finish();
        }

    }
}
