/*
 * Broadcast receiver that shows one fixed text as a long toast for any intent it receives, and
 * does nothing else.
 */
package com.bs.antivirus.receiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bs.common.base.receiver.BaseReceiver;

import app.ads.ToastUtil;

public class PackageVerificationReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.showToastWithDuration(context, "aaaaaaaaaaaa", Toast.LENGTH_LONG);
    }
}
