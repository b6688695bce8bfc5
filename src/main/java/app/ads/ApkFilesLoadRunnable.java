/*
 * A Runnable that, each time it runs, asks the captured fragment through its static helper to
 * report that its first item changed.
 */
package app.ads;

import com.bs.appmanager.fragment.ApkFilesFragment;

public class ApkFilesLoadRunnable implements Runnable {
    private final ApkFilesFragment fragment;

    public ApkFilesLoadRunnable(ApkFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ApkFilesFragment.callNotifyFirstItemChanged(fragment);
    }
}
