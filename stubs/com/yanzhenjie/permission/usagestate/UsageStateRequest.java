// Stand-in for the AndPermission fork's usage-access request (SpecialPermission.with(x)
// .usageState()), which the served 2.0.0-rc12 lacks.
package com.yanzhenjie.permission.usagestate;

import com.yanzhenjie.permission.SettingPageRequest;
import com.yanzhenjie.permission.SpecialPermission;
import com.yanzhenjie.permission.source.Source;

/**
 * Usage access: checked through the GET_USAGE_STATS app-op, granted on the usage-access settings
 * screen.
 */
public class UsageStateRequest extends SettingPageRequest {

    public UsageStateRequest(Source source) {
        super(source);
    }

    @Override
    protected boolean hasPermission(Source source) {
        return SpecialPermission.hasUsageAccessPermission(source.getContext());
    }

    @Override
    protected void requestPage(Source source) {
        SpecialPermission.requestUsageState(source, this);
    }
}
