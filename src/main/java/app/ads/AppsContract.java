/*
 * An MVP contract. The view receives user and system app lists, error text, and loading show and
 * hide calls. The presenter is the generic presenter bound to that view.
 */
package app.ads;

import com.bs.antivirus.model.bean.applock.Appli;

import java.util.List;

/**
 * 获取应用列表
 */
public interface AppsContract {
    interface View extends MvpView {
        void showApps(List<Appli> apps);
        void showSystemApps(List<Appli> apps);
        void showError(String msg);
        void showLoading();
        void hideLoading();
    }

    interface Presenter extends app.ads.Presenter<View> {
    }
}
