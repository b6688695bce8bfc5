package com.yanzhenjie.permission.writesetting;

import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SpecialPermission;
import com.yanzhenjie.permission.source.Source;
import com.yanzhenjie.permission.util.MainExecutor;

/**
 * Runs a write-settings request by switching the app op through setMode instead of opening a
 * settings screen. start succeeds at once when canWriteSettings already holds. Otherwise it shows
 * the rationale with this object as executor, and execute then calls setMode(true).
 */
public class JellyRequestWriteSetting extends WriteSettingBaseRequest
        implements SpecialPermission.RequestListener, RequestExecutor {

    private static final MainExecutor EXECUTOR = new MainExecutor();

    private Source mSource;

    public JellyRequestWriteSetting(Source source) {
        super(source);
        this.mSource = source;
    }

    @Override
    public void onRequestCallback() {
        EXECUTOR.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchCallback();
            }
        }, 100);
    }

    @Override
    public void onStartPageCallback() {
        EXECUTOR.postDelayed(new Runnable() {
            @Override
            public void run() {
                callbackStart();
            }
        }, 100);
    }

    @Override
    public void execute() {
        // setMode returns false outside API 18 to 20 or when reflection fails. In that case the
        // request is denied without rechecking canWriteSettings.
        if (setMode(true)) {
            dispatchCallback();
        } else {
            callbackFail();
        }
    }

    @Override
    public void cancel() {
        callbackFail();
    }

    @Override
    public void start() {
        if (canWriteSettings()) {
            dispatchCallback();
        } else {
            showRationale(this);
        }
    }

    private void dispatchCallback() {
        if (canWriteSettings()) {
            callbackSucceed();
        } else {
            callbackFail();
        }
    }

    @Override
    public void changeMode(boolean isOn) {
        // Overrides the base no-op so that toggling really sets the op; setMode's result is
        // ignored here.
        setMode(isOn);
    }
}
