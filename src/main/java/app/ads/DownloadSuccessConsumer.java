/*
 * Receives the download response and hands it to WifiScanPresenter.saveDownloadedFile, which
 * writes its byte stream to the cache file.
 */
package app.ads;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

class DownloadSuccessConsumer implements Consumer {
    private final WifiScanPresenter presenter;

    public DownloadSuccessConsumer(WifiScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object responseBody) throws Exception {
        // Any value that is not a ResponseBody fails the cast with ClassCastException before the
        // presenter is called.
        this.presenter.saveDownloadedFile((ResponseBody) responseBody);
    }
}
