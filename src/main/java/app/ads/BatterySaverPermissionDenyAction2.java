/*
 * Permission-library Action that holds a ScanTask and, when fired, passes it and the data cast to
 * Void to BatterySaverActivity$3.deniedCallback.
 */
package app.ads;

import com.bs.batterysaver.BatterySaverActivity$3;
import com.yanzhenjie.permission.Action;

public class BatterySaverPermissionDenyAction2 implements Action {
    private final ScanTask target;
    public BatterySaverPermissionDenyAction2(ScanTask target) {
        this.target = target;
    }

    @Override
    public void onAction(Object data) {
        BatterySaverActivity$3.deniedCallback(target, (Void) data);
    }
}
