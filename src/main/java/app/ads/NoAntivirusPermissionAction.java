/*
 * Permission callback that stores only a boolean, not an activity, and passes it with the
 * permission list to the static NoAntivirusActivity.onPermissionsChecked.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.NoAntivirusActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class NoAntivirusPermissionAction implements Action{
  private final boolean enabled;
    public NoAntivirusPermissionAction(boolean allowed) {
        this.enabled=allowed;
    }


    @Override
    public void onAction(Object arg) {
        NoAntivirusActivity.onPermissionsChecked(enabled, (List) arg);
    }
}
