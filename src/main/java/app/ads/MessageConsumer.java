/*
 * Consumer that casts each value to DownloadRecord and passes it to the presenter's onAppLoaded;
 * any other type fails the cast.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class MessageConsumer implements Consumer {
    private final FileHomePresenter presenter;

    public MessageConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        presenter.onAppLoaded((DownloadRecord) value);
    }
}
