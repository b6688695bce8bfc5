/*
 * Callback for the permission library that passes the stored activity, the boolean captured at
 * construction and the received value cast to List to PackageVerificationActivity.startHandling.
 */
package app.ads;

import com.bs.installer.PackageVerificationActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PackageVerificationAction implements Action {

    private final PackageVerificationActivity activity;

    private final boolean enabled;

    public PackageVerificationAction(PackageVerificationActivity packageVerificationActivity, boolean z) {
        this.activity = packageVerificationActivity;
        this.enabled = z;
    }

    @Override
    public void onAction(Object obj) {
        PackageVerificationActivity.startHandling(this.activity, this.enabled, (List) obj);
    }
}
