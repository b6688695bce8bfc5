// Stand-in for the AndPermission fork's accessibility-service request (SpecialPermission.with(x)
// .accessibility(serviceName)), which the served 2.0.0-rc12 lacks.
package com.yanzhenjie.permission.accessibility;

import com.yanzhenjie.permission.SettingPageRequest;
import com.yanzhenjie.permission.SpecialPermission;
import com.yanzhenjie.permission.source.Source;

/**
 * One of the app's accessibility services, named by class: checked in the enabled-services secure
 * setting, enabled on the accessibility settings screen.
 */
public class AccessibilityRequest extends SettingPageRequest {

    private final String mServiceName;

    public AccessibilityRequest(Source source, String serviceName) {
        super(source);
        this.mServiceName = serviceName;
    }

    @Override
    protected boolean hasPermission(Source source) {
        return SpecialPermission.hasAccessibilityPermission(source.getContext(), mServiceName);
    }

    @Override
    protected void requestPage(Source source) {
        SpecialPermission.requestAccessibility(source, this);
    }
}
