/*
 * Permission-library Action that holds a ScanTask and, when fired, passes it and the data cast to
 * Void to BatterySaverActivity$3.grantedCallback.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity$3;
import com.yanzhenjie.permission.Action;

public class BatterySaverPermissionDenyAction implements Action {
    private final ScanTask target;
    public BatterySaverPermissionDenyAction(ScanTask target) {
        this.target = target;
    }

    @Override
    public void onAction(Object data) {
        BatterySaverActivity$3.grantedCallback(target, (Void) data);
    }
}
