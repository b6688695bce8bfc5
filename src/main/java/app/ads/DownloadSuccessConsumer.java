package app.ads;

import app.ads.bgh;

import okhttp3.ResponseBody;

/**
 * Passes a downloaded body to the presenter to be saved.
 */
class DownloadSuccessConsumer implements bgh {
    private final WifiScanPresenter presenter;

    public DownloadSuccessConsumer(WifiScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object responseBody) throws Exception {
        this.presenter.saveDownloadedFile((ResponseBody) responseBody);
    }
}
