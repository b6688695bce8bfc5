/*
 * Permission-library Action that holds a ScanTask and, when fired, passes it and the data cast to
 * Void to BatterySaverActivity$4.grantedCallback.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity$4;
import com.yanzhenjie.permission.Action;

public class BatterySaverPermissionAction3 implements Action {
    private final ScanTask target;
    public BatterySaverPermissionAction3(ScanTask target) {
        this.target = target;
    }

    @Override
    public void onAction(Object data) {
        BatterySaverActivity$4.grantedCallback(target, (Void) data);
    }
}
