/*
 * A Runnable that, when run, passes the captured uninstall fragment to the fragment's static
 * helper that releases its adapter.
 */
package app.ads;

import com.bs.appmanager.fragment.UninstallFragment;

public class UninstallFinishRunnable implements Runnable {
    private final UninstallFragment fragment;

    public UninstallFinishRunnable(UninstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UninstallFragment.releaseAdapterOf(fragment);
    }
}
