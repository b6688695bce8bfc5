package com.bs.antivirus.ui.antivirus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bs.antivirus.R;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.fullscan.activity.FullScanActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ads.NoAntivirusListAction;
import app.ads.PermissionRationale;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.List;

/**
 * Result screen shown when no app is at risk. It offers the full scan of storage, which needs the
 * storage permission.
 */
public class NoAntivirusActivity extends SimpleActivity {

    /**
     * A null control falls back to DefaultNoFull; the ad is shown after the activity is started.
     */
    public static void start(Context context, AdFullControl control) {
        if (control == null) {
            control = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, NoAntivirusActivity.class);
        // A non-activity context has no task to start into. Without NEW_TASK, startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        control.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_antivirus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.color_red_ee4743));
        ToolbarHelper.setup(getResources().getString(R.string.antivirus_lower), (Toolbar) findViewById(R.id.toolbar), this);
        findViewById(R.id.tv_no_antivirus_full_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is requested on every tap. No denial handler is set, so a refusal
                // does nothing and the screen stays open.
                AndPermission.with(NoAntivirusActivity.this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(new PermissionRationale())
                        .onGranted(new NoAntivirusListAction(NoAntivirusActivity.this))
                        .start();
            }
        });
    }

    /**
     * Storage granted: launches the full scan; this screen closes once it is launched.
     */
    public static void onPermissionsResult(NoAntivirusActivity activity, List permissions) {
        // The application context is used, not this activity, which finishes on the next line.
        FullScanActivity.showFullAd2(MyApplication.getInstance(), AdFullControl.NoAntivirusFullScanEnterFull);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // The exit ad is shown after super, so it follows the close of this screen.
        super.onBackPressed();
        AdFullControl.NoAntivirusExitFull.showAd();
    }
}
