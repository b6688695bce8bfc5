/*
 * A Runnable that, each time it runs, hands the captured permission fragment to the fragment's
 * static helper that shows its native ad.
 */
package app.ads;

import com.bs.appmanager.fragment.PermissionFragment;

public class PermissionRefreshRunnable implements Runnable {
    private final PermissionFragment fragment;

    public PermissionRefreshRunnable(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PermissionFragment.showNativeAdOf(fragment);
    }
}
