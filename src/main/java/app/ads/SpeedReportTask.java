package app.ads;

/**
 * Runnable that calls WifiScanPresenter.reportSpeed. The presenter posts it ten seconds after
 * starting the speed-test download.
 */
class SpeedReportTask implements Runnable {
    private final WifiScanPresenter presenter;

    public SpeedReportTask(WifiScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.reportSpeed();
    }
}
