/*
 * Handles a tap on the unsafe-URL notification. It cancels that notice, logs the click with the
 * "from" extra, and opens the unsafe history screen over the main screen with the notification id
 * and a from-notification flag, then finishes.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.network_protect.UnSafeHistoryActivity;

import app.ads.FirebaseEventLogger;
import app.ads.UnsafeUrlNotifier;

public class NotifyGotoUnSafeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificity_goto_other);

        // The notice is cancelled before anything else, so it is gone even though this screen
        // closes at once.
        UnsafeUrlNotifier.cancelUnsafeNotice(this);

        FirebaseEventLogger.getInstance(this).logStringEvent("通知点击_UnSafeUrl", "unsafeurl", getIntent().getStringExtra("from"));

        Intent intent = new Intent(this, MainActivity.class);
        Intent appManager = new Intent(this, UnSafeHistoryActivity.class);
        appManager.putExtra("FROM_NOTIFI", true);
        appManager.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));
        startActivities(new Intent[]{intent, appManager});

        finish();

    }

}
