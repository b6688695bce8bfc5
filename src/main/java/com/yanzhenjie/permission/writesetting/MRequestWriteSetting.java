package com.yanzhenjie.permission.writesetting;

import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SpecialPermission;
import com.yanzhenjie.permission.source.Source;
import com.yanzhenjie.permission.util.MainExecutor;

/**
 * Write-settings request that opens the settings screen through SpecialPermission and decides
 * the outcome from canWriteSettings afterwards.
 */
public class MRequestWriteSetting extends WriteSettingBaseRequest
        implements SpecialPermission.RequestListener, RequestExecutor {

    private static final MainExecutor EXECUTOR = new MainExecutor();

    private Source mSource;

    public MRequestWriteSetting(Source source) {
        super(source);
        this.mSource = source;
    }

    @Override
    public void onRequestCallback() {
        // The outcome is read 100 ms after SpecialPermission calls back, not at once.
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
        // SpecialPermission reports back through onRequestCallback, where dispatchCallback
        // decides granted or denied.
        SpecialPermission.requestWriteSetting(mSource, this);
    }

    @Override
    public void cancel() {
        callbackFail();
    }

    /**
     * An already granted permission skips the rationale and reports success at once.
     */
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
}
