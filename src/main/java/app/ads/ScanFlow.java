/*
 * Scan screen contract; its presenter extends the raw Presenter type, with no view type argument.
 */
package app.ads;

public interface ScanFlow {
    interface ScanView extends BaseViewContract{
        void showScanComplete();
        void hideProgress();
    }
    interface ScanPresenter extends Presenter{

    }
}
