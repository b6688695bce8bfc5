/*
 * Handles permissions the user has denied permanently. A dialog names the missing ones and can
 * send the user to the app's system settings page. When the user comes back, the same permissions
 * are checked again and the result goes to a callback supplied by the caller. The callback runs
 * only after that settings trip; pressing cancel ends the flow without calling it.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.bs.antivirus.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionSettingHelper {
    /**
     * Receives the result of the recheck: onGranted gets the full original list, and onDenied gets
     * only the permissions still missing.
     */
    public interface PermissionCallback {
        void onGranted(List<String> grantedPermissions);
        void onDenied(List<String> deniedPermissions);
    }

    public static void showPermissionDeniedDialog(final Context context, final List<String> deniedPermissions, final PermissionCallback callback) {
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, deniedPermissions)));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettingsAndRecheck(context, deniedPermissions, callback);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private static void openSettingsAndRecheck(final Context context, final List<String> deniedPermissions, final PermissionCallback callback) {
        // Copied into an array so the recheck runs over a fixed snapshot of the names taken before
        // leaving for settings.
        final String[] permissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        List<String> stillDenied = new ArrayList<>();
                        // Each permission is checked on its own, so a partial grant reports only
                        // what remains; for example, with camera granted and storage still denied,
                        // onDenied receives just storage.
                        for (String permission : permissions) {
                            if (!AndPermission.hasPermissions(context, permission)) {
                                stillDenied.add(permission);
                            }
                        }

                        if (StringUtils.isEmpty(stillDenied)) {
                            callback.onGranted(Arrays.asList(permissions));
                        } else {
                            callback.onDenied(stillDenied);
                        }
                    }
                })
                .start();
    }
}
