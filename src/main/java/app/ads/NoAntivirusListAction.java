/*
 * Permission callback that keeps a NoAntivirusActivity and passes it, with the permission list
 * cast to a raw List, to NoAntivirusActivity.onPermissionsResult.
 */
package app.ads;

import com.bs.antivirus.ui.antivirus.activity.NoAntivirusActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class NoAntivirusListAction implements Action{
  private final NoAntivirusActivity activity;
    public NoAntivirusListAction(NoAntivirusActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onAction(Object arg) {
        NoAntivirusActivity.onPermissionsResult(activity,(List) arg);
    }
}
