/*
 * Base broadcast receiver that gives subclasses a Dagger component built on the application-wide
 * component, so receivers can get shared dependencies.
 */
package com.bs.common.base.receiver;

import android.content.BroadcastReceiver;

import com.bs.common.app.MyApplication;

import app.ads.DaggerPackageReceiverComponent;
import app.ads.PackageReceiverComponent;

public abstract class BaseReceiver extends BroadcastReceiver {

    protected PackageReceiverComponent buildComponent() {
        return DaggerPackageReceiverComponent.builder()
                .setDependency(MyApplication.getAppComponent())
                .build();
    }

}
