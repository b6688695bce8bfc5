package app.ads;

import app.ads.bgh;

/**
 * Passes a download error to the presenter, which calculates a speed from it.
 */
class DownloadErrorConsumer implements bgh {
    private final WifiScanPresenter presenter;

    public DownloadErrorConsumer(WifiScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        this.presenter.onDownloadError((Throwable) throwable);
    }
}
