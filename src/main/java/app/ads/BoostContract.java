package app.ads;

import android.graphics.Bitmap;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import java.util.ArrayList;

public interface BoostContract {
    /**
     * View side of the boost screen: app icon and name, the process list, and closing the dialog.
     */
    interface BoostView extends MvpView {
        void showAppInfo(final Bitmap icon, final String name);
        void showProcesses(final ArrayList<ProcessInfo> data);
        void dismissDialog();
    }
    interface BoostPresenter extends Presenter<BoostView> {
    }
}
