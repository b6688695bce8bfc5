// Stand-in for the base of the AndPermission fork's special-permission requests (usage access,
// accessibility, overlay with onStarted), which the served 2.0.0-rc12 lacks: opens the settings
// screen through SpecialPermission and reports started, granted or denied.
package com.yanzhenjie.permission;

import com.yanzhenjie.permission.source.Source;
import com.yanzhenjie.permission.util.MainExecutor;

/**
 * A permission the user grants on a system settings screen. onStarted runs once the screen is
 * open; onGranted or onDenied once the user has come back, from a fresh check of the permission.
 */
public abstract class SettingPageRequest implements SpecialPermission.RequestListener {

    private static final MainExecutor EXECUTOR = new MainExecutor();

    private final Source mSource;

    private Action<Void> mStarted;
    private Action<Void> mGranted;
    private Action<Void> mDenied;

    protected SettingPageRequest(Source source) {
        this.mSource = source;
    }

    public final SettingPageRequest onStarted(Action<Void> started) {
        this.mStarted = started;
        return this;
    }

    public final SettingPageRequest onGranted(Action<Void> granted) {
        this.mGranted = granted;
        return this;
    }

    public final SettingPageRequest onDenied(Action<Void> denied) {
        this.mDenied = denied;
        return this;
    }

    /**
     * An already granted permission opens no screen and reports success at once.
     */
    public final void start() {
        if (hasPermission(mSource)) {
            dispatchCallback();
        } else {
            requestPage(mSource);
        }
    }

    /**
     * Like the write-setting requests, the callbacks run 100 ms after the screen opens or the
     * user comes back.
     */
    @Override
    public final void onStartPageCallback() {
        EXECUTOR.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStarted != null) mStarted.onAction(null);
            }
        }, 100);
    }

    @Override
    public final void onRequestCallback() {
        EXECUTOR.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchCallback();
            }
        }, 100);
    }

    private void dispatchCallback() {
        if (hasPermission(mSource)) {
            if (mGranted != null) mGranted.onAction(null);
        } else {
            if (mDenied != null) mDenied.onAction(null);
        }
    }

    protected abstract boolean hasPermission(Source source);

    /**
     * Opens the settings screen through the matching SpecialPermission request, with this as
     * the listener.
     */
    protected abstract void requestPage(Source source);
}
