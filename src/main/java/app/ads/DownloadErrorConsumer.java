/*
 * Passes a failed download, cast to Throwable, to WifiScanPresenter.onDownloadError, which
 * computes a speed from the bytes received so far.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class DownloadErrorConsumer implements Consumer {
    private final WifiScanPresenter presenter;

    public DownloadErrorConsumer(WifiScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        this.presenter.onDownloadError((Throwable) throwable);
    }
}
