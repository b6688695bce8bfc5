/*
 * A Runnable that, when run, asks the captured uninstall fragment through its static helper to
 * report that its first item changed.
 */
package app.ads;

import com.bs.appmanager.fragment.UninstallFragment;

public class UninstallStartRunnable implements Runnable {
    private final UninstallFragment fragment;

    public UninstallStartRunnable(UninstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UninstallFragment.notifyFirstItemChangedOf(fragment);
    }
}
