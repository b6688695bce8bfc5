/*
 * Holds the state and callbacks shared by write-settings requests: the granted, denied and started
 * actions and a rationale. The default rationale calls executor.execute at once, so without a
 * custom rationale the request goes ahead with no prompt. canWriteSettings chooses its check by
 * API level, and setMode can change the app op by reflection on API 18 to 20.
 */
package com.yanzhenjie.permission.writesetting;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.source.Source;

import java.lang.reflect.Method;

/**
 * <p>Base of {@link WriteSettingRequest}.</p>
 */
abstract class WriteSettingBaseRequest implements WriteSettingRequest {

    /**
     * App-op code passed to AppOpsManager's checkOp and setMode, both reached by reflection.
     */
    protected static final int OP_WRITE_SETTINGS = 23;

    private Source mSource;

    private Rationale<Void> mRationale = new Rationale<Void>() {
        @Override
        public void showRationale(Context context, Void permissions, RequestExecutor executor) {
            executor.execute();
        }
    };
    private Action<Void> mGranted;
    private Action<Void> mDenied;

    /**
     * While this is null, callbackStart does nothing.
     */
    private Action<Void> mStarted;

    WriteSettingBaseRequest(Source source) {
        this.mSource = source;
    }

    @Override
    public final WriteSettingRequest rationale(Rationale<Void> rationale) {
        this.mRationale = rationale;
        return this;
    }

    @Override
    public final WriteSettingRequest onGranted(Action<Void> granted) {
        this.mGranted = granted;
        return this;
    }

    @Override
    public final WriteSettingRequest onDenied(Action<Void> denied) {
        this.mDenied = denied;
        return this;
    }

    /**
     * Passes null as the permissions argument, because this request has no permission list.
     */
    final void showRationale(RequestExecutor executor) {
        mRationale.showRationale(mSource.getContext(), null, executor);
    }

    /**
     * Each callback passes null as the Void payload and is skipped when the matching action was
     * never set.
     */
    final void callbackSucceed() {
        if (mGranted != null) mGranted.onAction(null);
    }

    final void callbackFail() {
        if (mDenied != null) mDenied.onAction(null);
    }

    final void callbackStart() {
        if (mStarted != null) mStarted.onAction(null);
    }

    /**
     * API 23 and later asks Settings.System.canWrite, API 18 to 22 queries the app op, and
     * anything older counts as allowed.
     */
    public boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(mSource.getContext());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return checkOp(mSource.getContext(), OP_WRITE_SETTINGS);
        } else {
            return true;
        }
    }

    private boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // checkOp is called by reflection with the op code, the calling uid and the package
            // name, and the cast unboxes the Integer it returns.
            int result = (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure, including a missing method, counts as not allowed.
            return false;
        }
    }

    /**
     * Returns true only when the reflective call completed on API 18 to 20. It does not confirm
     * that the op now holds, which is why JellyRequestWriteSetting rechecks with canWriteSettings.
     */
    protected boolean setMode(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager manager = (AppOpsManager) mSource.getContext().getSystemService(
                    Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("setMode", int.class, int.class, String.class, int.class);
                method.invoke(
                        manager,
                        WriteSettingBaseRequest.OP_WRITE_SETTINGS,
                        Binder.getCallingUid(),
                        mSource.getContext().getPackageName(),
                        on
                                ? AppOpsManager.MODE_ALLOWED
                                : AppOpsManager.MODE_IGNORED
                );

                return true;
            } catch (Exception e) {
                Log.e("Permission", "setMode: " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing by default; JellyRequestWriteSetting overrides it to set the op.
     */
    @Override
    public void changeMode(boolean isOn) {
    }
}
