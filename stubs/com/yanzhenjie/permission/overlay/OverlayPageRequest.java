// Stand-in for the AndPermission fork's overlay request, which unlike the served 2.0.0-rc12
// OverlayRequest has onStarted (SpecialPermission.with(x).overlay()).
package com.yanzhenjie.permission.overlay;

import com.yanzhenjie.permission.SettingPageRequest;
import com.yanzhenjie.permission.SpecialPermission;
import com.yanzhenjie.permission.source.Source;

/**
 * Drawing over other apps: checked through Settings.canDrawOverlays, granted on rc12's overlay
 * settings screen.
 */
public class OverlayPageRequest extends SettingPageRequest {

    public OverlayPageRequest(Source source) {
        super(source);
    }

    @Override
    protected boolean hasPermission(Source source) {
        return SpecialPermission.hasFloatWindowPermission(source.getContext());
    }

    @Override
    protected void requestPage(Source source) {
        SpecialPermission.requestOverlay(source, this);
    }
}
