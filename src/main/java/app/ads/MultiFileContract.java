package app.ads;

import com.bs.filemanager.bean.MultiFileBean;

public interface MultiFileContract {
    /**
     * Delete callbacks: each file removed, the formatted freed size, the formatted size of the
     * selection, and the end of a failed delete.
     */
    interface View2 extends MvpView {
        void onDeleteFinished(String size);

        void updateRemoveSize(String formatSize);

        void onFileRemoved(MultiFileBean fileRemoved);

        void dismissProgress();
    }

    interface Presenter extends app.ads.Presenter<View2> {}
}
