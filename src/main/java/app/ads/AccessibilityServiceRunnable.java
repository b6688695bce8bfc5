/*
 * Wraps one BaseAccessibilityService so that calling run passes it to the static finishService
 * method; the service is fixed at construction.
 */
package app.ads;

import com.bs.common.ui.service.BaseAccessibilityService;

public class AccessibilityServiceRunnable implements Runnable {

    private final BaseAccessibilityService service;

    public AccessibilityServiceRunnable(BaseAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        BaseAccessibilityService.finishService(service);
    }
}
