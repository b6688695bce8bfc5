package app.ads;

import com.bs.photoclean.entry.AlbumFolder;

import java.util.List;

/**
 * Contracts of the home screen (ScanView, ScanPresenter) and of the photo album scan (View,
 * Presenter: ScanPresenter and MyPhotoFragment).
 */
public interface ScanContract {

    interface ScanView extends MvpView {}

    interface ScanPresenter extends app.ads.Presenter<ScanView> {}

    interface View extends ScanView {
        void showScanResult(List<AlbumFolder> albums, long totalCount, long totalSize);
    }

    interface Presenter extends app.ads.Presenter<View> {
        void startScan();
    }
}
