/*
 * Handles a tap on the app-manager notification: it logs the click with the intent's "from" extra,
 * opens the app manager over the main screen, then finishes itself.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bs.antivirus.R;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.appmanager.activity.AppManagerActivity;

import app.ads.FirebaseEventLogger;

public class NotifiGotoAppManagerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificity_goto_other);

        FirebaseEventLogger.getInstance(this).logStringEvent("通知点击_appmanager", "appmanager", getIntent().getStringExtra("from"));

        Intent intent = new Intent(this, MainActivity.class);
        Intent appManager = new Intent(this, AppManagerActivity.class);
        appManager.putExtra("FROM_NOTIFI", true);
        appManager.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));
        // MainActivity comes first in the array, so it sits beneath AppManagerActivity and
        // pressing back from the manager lands on the main screen; a missing NOTIFI_ID is passed
        // on as 0.
        startActivities(new Intent[]{intent, appManager});

        finish();
    }

}
