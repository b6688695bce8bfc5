/*
 * Hides a watched view when the system closes its dialogs because of the home key, voice
 * interaction or the recent-apps key. Recent-apps is ignored on MIUI. onReceive reads the "reason"
 * extra and maps it to a code: 0, 1 or 2, with -1 for anything else. It then schedules the hide
 * through a zero-delay Flowable timer passed through RxSchedulers.ioToMainTransformer(). Both hide
 * paths log a cancel event first when the watched view is an AppLockView.
 */
package com.bs.applock.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bs.applock.ui.widget.AppLockView;
import app.ads.MiuiChecker;

import app.ads.FirebaseEventLogger;
import app.ads.RxSchedulers;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private View watchedView;
    private boolean isMiuiRom;

    public HomeWatcherReceiver(View view) {
        this.watchedView = view;
        // The ROM check runs once per receiver instance rather than on every broadcast.
        this.isMiuiRom = MiuiChecker.isMiui();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Visibility 0 is View.VISIBLE, so a view that is already hidden or gone ignores the
        // broadcast.
        if (this.watchedView != null && this.watchedView.getVisibility() == 0 && TextUtils.equals(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = intent.getStringExtra("reason");
            // -1 stands for an unrecognised reason and falls to the default branch, which returns
            // without hiding.
            int reasonCode = -1;
            try {
                // A string switch on the hash code with an equals check; a null reason throws
                // NullPointerException here, which the catch below prints, and nothing is hidden.
                switch (stringExtra.hashCode()) {
                    case 350448461:
                        if (stringExtra.equals("recentapps")) {
                            reasonCode = 2;
                        }
                        break;
                    case 1092716832:
                        if (stringExtra.equals("homekey")) {
                            reasonCode = 0;
                        }
                        break;
                    case 1191418272:
                        if (stringExtra.equals("voiceinteraction")) {
                            reasonCode = 1;
                        }
                        break;
                    default:
                        break;
                }
                switch (reasonCode) {
                    case 0:
                    case 1:
                        // The returned subscription is not kept, so nothing cancels the timer if
                        // the view detaches first.
                        Flowable.timer(0L, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMainTransformer()).doOnNext(l -> hideViewOnHome(context, l)).subscribe();
                        return;
                    case 2:
                        // 在 MIUI 上最近任务键不隐藏
                        if (!this.isMiuiRom) {
                            Flowable.timer(0L, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMainTransformer()).doOnNext(l -> hideViewOnRecents(context, l)).subscribe();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideViewOnHome(Context context, Long l) throws Exception {
        if (this.watchedView instanceof AppLockView) {
            FirebaseEventLogger.getInstance(context).logPrefixedEvent("应用锁界面", "S状态_取消");
        }
        // 8 is View.GONE, which also removes the view from layout.
        this.watchedView.setVisibility(8);
    }

    /**
     * Same steps as hideViewOnHome, reached only for the recent-apps reason off MIUI.
     */
    private void hideViewOnRecents(Context context, Long l) throws Exception {
        if (this.watchedView instanceof AppLockView) {
            FirebaseEventLogger.getInstance(context).logPrefixedEvent("应用锁界面", "S状态_取消");
        }
        this.watchedView.setVisibility(8);
    }
}
