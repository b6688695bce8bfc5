/*
 * MVP contract in which ScanView shows an app's icon and name and dismisses its dialog.
 */
package app.ads;

import android.graphics.Bitmap;

public interface ProcessKillContract {
    interface ScanView extends MvpView {
        void showAppInfo(final Bitmap icon, final String name);
        void dismissDialog();
    }
    interface ScanPresenter extends Presenter<ScanView> {
    }
}
