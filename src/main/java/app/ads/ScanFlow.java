package app.ads;

/**
 * Scan screen contract: the view is told when scanning completes.
 */
public interface ScanFlow {
    interface ScanView extends BaseView{
        void showScanComplete();
        void hideProgress();
    }
    interface ScanPresenter extends BasePresenter{

    }
}
