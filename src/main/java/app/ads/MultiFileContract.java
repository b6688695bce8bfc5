package app.ads;

import com.bs.filemanager.bean.MultiFileBean;

public interface MultiFileContract {
    /**
     * Scan callbacks: each file found, the formatted total size, the path text to show, and the
     * end of the scan.
     */
    interface View2 extends MvpView {
        void showTotalSize(String totalSize);

        void showScannedPath(String path);

        void onFileAdded(MultiFileBean file);

        void onScanComplete();
    }

    interface Presenter extends app.ads.Presenter<View2> {}
}
