// Stand-in for the AndPermission fork's write-settings request type (SpecialPermission.with(x)
// .writeSetting()), which the served 2.0.0-rc12 lacks; the tree's writesetting classes implement it.
package com.yanzhenjie.permission.writesetting;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;

public interface WriteSettingRequest {

    WriteSettingRequest rationale(Rationale<Void> rationale);

    WriteSettingRequest onGranted(Action<Void> granted);

    WriteSettingRequest onDenied(Action<Void> denied);

    void start();

    void changeMode(boolean isOn);
}
