/*
 * Ties the full-scan presenter to a view that shows one scan result, an error, or a progress
 * value.
 */
package app.ads;

import com.bs.fullscan.activity.FullScanActivity.ScanItem;

public interface FullScanContract {

    interface Presenter extends app.ads.Presenter<View2> {
    }

    interface View2 extends BaseViewContract {
        void showResult(ScanItem scanItem);

        void showError();

        void updateProgress(long j);
    }
}
