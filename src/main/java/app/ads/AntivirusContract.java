/*
 * MVP contract for the antivirus scan screen. The view shows messages, detected MD5 entries,
 * installed apps keyed by string, the path being scanned and the end of a scan.
 */
package app.ads;

import android.content.pm.ApplicationInfo;

import com.bs.antivirus.model.bean.antivirus.MD5Entity;

import java.util.ArrayList;
import java.util.Map;

public interface AntivirusContract {

    interface AntivirusView extends MvpView {

        void showMessage(CharSequence sequence);

        void showVirusList(ArrayList<MD5Entity> md5Entities);

        void showInstalledApps(Map<String, ApplicationInfo> appModels);

        void onScanFinished();

        void showScanningPath(String s);
    }

    interface AntivirusPresenter extends Presenter<AntivirusView> {}
}
