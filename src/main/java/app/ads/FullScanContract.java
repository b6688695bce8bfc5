package app.ads;

import com.bs.fullscan.activity.FullScanActivity.ScanItem;

/**
 * MVP contract for a single-file scan: progress ticks, then either a result or an error.
 */
public interface FullScanContract {

    interface Presenter extends IBasePresenter {
    }

    interface View2 extends BaseView {
        void showResult(ScanItem scanItem);

        void showError();

        /**
         * Receives a percentage from 0 to 100, not milliseconds.
         */
        void updateProgress(long j);
    }
}
