package app.ads;

/**
 * Placeholder contract for the scan screen.
 */
public interface ScanContract {

    interface ScanView extends MvpView {}

    interface ScanPresenter extends Presenter<ScanView> {}
}
