package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

public interface BoostContract {
    /**
     * View side of the boost screens: app icon and name, the process list, and closing the dialog
     * (battery saver); the icons of the running apps and the end of that scan (memory boost).
     * Each screen overrides the callbacks it uses.
     */
    interface BoostView extends MvpView {
        default void showAppInfo(final Bitmap icon, final String name) {
        }

        default void showProcesses(final ArrayList<ProcessInfo> data) {
        }

        default void dismissDialog() {
        }

        default void onAppIconsLoaded(List<Drawable> appIconList) {
        }

        default void onScanComplete() {
        }
    }
    interface BoostPresenter extends Presenter<BoostView> {
    }
}
