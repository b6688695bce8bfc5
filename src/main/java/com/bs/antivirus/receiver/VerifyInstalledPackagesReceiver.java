/*
 * Broadcast receiver that ignores the intent's contents and shows a fixed long toast whenever it
 * receives a broadcast.
 */
package com.bs.antivirus.receiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bs.common.base.receiver.BaseReceiver;

import app.ads.ToastUtil;

public class VerifyInstalledPackagesReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.showToastWithDuration(context,"bbbbb", Toast.LENGTH_LONG);
    }
}
