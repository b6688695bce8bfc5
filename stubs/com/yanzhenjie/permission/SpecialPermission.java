// Stand-in for the part of the AndPermission fork the app was written against that the served
// com.yanzhenjie:permission:2.0.0-rc12 lacks (no registry serves the fork): the special-permission
// checks and requests the fork added to AndPermission (usage access, overlay, accessibility
// service, write settings) and the settings-page requests of its PermissionActivity. Everything
// rc12 has is still taken from rc12.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.yanzhenjie.permission.accessibility.AccessibilityRequest;
import com.yanzhenjie.permission.overlay.OverlayPageRequest;
import com.yanzhenjie.permission.overlay.setting.OverlaySettingPage;
import com.yanzhenjie.permission.source.ContextSource;
import com.yanzhenjie.permission.source.Source;
import com.yanzhenjie.permission.usagestate.UsageStateRequest;
import com.yanzhenjie.permission.usagestate.setting.UsageStateSettingPage;
import com.yanzhenjie.permission.writesetting.JellyRequestWriteSetting;
import com.yanzhenjie.permission.writesetting.MRequestWriteSetting;
import com.yanzhenjie.permission.writesetting.WriteSettingRequest;

/**
 * Checks and requests for the permissions that are granted on a system settings screen rather
 * than through the runtime dialog.
 */
public class SpecialPermission {

    /**
     * Request code the settings screens are opened with; their result is not read, the permission
     * is checked again when the user comes back.
     */
    private static final int REQUEST_CODE = 0x5E7;

    /**
     * Told when the settings screen has been opened and when the user has come back from it.
     */
    public interface RequestListener {
        void onStartPageCallback();

        void onRequestCallback();
    }

    /**
     * Usage access is granted through the GET_USAGE_STATS app-op; in default mode the
     * PACKAGE_USAGE_STATS permission decides. Below LOLLIPOP there is no such access to grant.
     */
    public static boolean hasUsageAccessPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = manager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS")
                    == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Drawing over other apps needs the user's grant from M; below M the manifest permission is
     * enough.
     */
    public static boolean hasFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(context);
    }

    /**
     * True if this app's accessibility service with the given class name is in the enabled
     * services secure setting.
     */
    public static boolean hasAccessibilityPermission(Context context, String serviceName) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) return false;
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String service : splitter) {
            ComponentName component = ComponentName.unflattenFromString(service);
            if (component != null && component.getPackageName().equals(context.getPackageName())
                    && component.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public static SpecialPermission with(Context context) {
        return new SpecialPermission(new ContextSource(context));
    }

    private final Source mSource;

    private SpecialPermission(Source source) {
        this.mSource = source;
    }

    public UsageStateRequest usageState() {
        return new UsageStateRequest(mSource);
    }

    public AccessibilityRequest accessibility(String serviceName) {
        return new AccessibilityRequest(mSource, serviceName);
    }

    public OverlayPageRequest overlay() {
        return new OverlayPageRequest(mSource);
    }

    public WriteSettingRequest writeSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new MRequestWriteSetting(mSource);
        }
        return new JellyRequestWriteSetting(mSource);
    }

    public static void requestUsageState(Source source, RequestListener listener) {
        watchComeback(source.getContext(), listener);
        new UsageStateSettingPage(source).start(REQUEST_CODE);
        listener.onStartPageCallback();
    }

    public static void requestOverlay(Source source, RequestListener listener) {
        watchComeback(source.getContext(), listener);
        new OverlaySettingPage(source).start(REQUEST_CODE);
        listener.onStartPageCallback();
    }

    public static void requestAccessibility(Source source, RequestListener listener) {
        watchComeback(source.getContext(), listener);
        source.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), REQUEST_CODE);
        listener.onStartPageCallback();
    }

    public static void requestWriteSetting(Source source, RequestListener listener) {
        watchComeback(source.getContext(), listener);
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + source.getContext().getPackageName()));
        source.startActivityForResult(intent, REQUEST_CODE);
        listener.onStartPageCallback();
    }

    /**
     * The user has come back when the requesting activity (any of the app's activities if the
     * request came from another context) resumes after it was paused for the settings screen.
     * The guide screens the app opens over settings are other activities, so they don't count.
     */
    private static void watchComeback(Context context, final RequestListener listener) {
        final Activity requester = context instanceof Activity ? (Activity) context : null;
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean mLeft;

            @Override
            public void onActivityPaused(Activity activity) {
                if (requester == null || activity == requester) mLeft = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (mLeft && (requester == null || activity == requester)) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    listener.onRequestCallback();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == requester) application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
