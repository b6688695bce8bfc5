/*
 * Opens boost from the resident notification. For the resident-bar marker in "from", it logs the
 * click and opens BoostActivity above MainActivity, passing the notification id and a
 * from-notification flag, then finishes.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.boost.activity.BoostActivity;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.FirebaseEventLogger;

public class NotificityGotoBoostActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notificity_goto_other;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String from = getIntent().getStringExtra("from");

        // When the marker does not match, the activity neither navigates nor finishes, and it
        // remains on screen.
        if (from != null && from.equals("常驻通知栏")) {

            FirebaseEventLogger.getInstance(this).logStringEvent("常驻通知点击_boost", "通知点击_boost", getIntent().getStringExtra("from"));
            Intent virusIntent = new Intent(this, MainActivity.class);
            Intent scanInent = new Intent(this, BoostActivity.class);
            scanInent.putExtra("FROM_NOTIFI", true);
            // NOTIFI_ID defaults to 0 when the launching intent carries none; FROM_NOTIFI is
            // always true on this path.
            scanInent.putExtra("NOTIFI_ID",getIntent().getIntExtra("NOTIFI_ID",0));

            startActivities(new Intent[]{virusIntent, scanInent});

            finish();
        }

    }

}
