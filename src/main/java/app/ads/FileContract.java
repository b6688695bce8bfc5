/*
 * An MVP contract for a file list. The view shows and hides loading and receives the files; the
 * presenter is bound to that view.
 */
package app.ads;

import com.bs.antivirus.model.bean.applock.MyFile;

import java.util.List;

public interface FileContract {
    interface View2 extends MvpView {
        void showLoading();
        void hideLoading();
        void showFiles(List<MyFile> files);
    }

    interface Presenter extends app.ads.Presenter<View2> {}
}
