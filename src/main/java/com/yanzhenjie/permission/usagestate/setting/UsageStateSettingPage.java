/*
 * Opens the system usage-access settings screen through the wrapped Source. The launch is tagged
 * with requestCode, so the caller can match the activity result that comes back later.
 */
package com.yanzhenjie.permission.usagestate.setting;

import android.content.Intent;
import android.provider.Settings;

import com.yanzhenjie.permission.source.Source;

public class UsageStateSettingPage {
    private Source mSource;

    public UsageStateSettingPage(Source source) {
        this.mSource = source;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        mSource.startActivityForResult(intent, requestCode);
    }
}
