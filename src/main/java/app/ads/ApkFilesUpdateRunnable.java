/*
 * A Runnable that hands the captured fragment to the fragment's static list-refresh helper each
 * time it runs.
 */
package app.ads;

import com.bs.appmanager.fragment.ApkFilesFragment;

public class ApkFilesUpdateRunnable implements Runnable {
    private final ApkFilesFragment fragment;

    public ApkFilesUpdateRunnable(ApkFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ApkFilesFragment.callRefreshList(fragment);
    }
}
