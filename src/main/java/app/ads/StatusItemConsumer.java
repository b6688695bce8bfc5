/*
 * Casts each item to FileCleanPresenter.StatusItem for presenter.applyCleanAction; accept declares
 * throws Exception, so no rethrow helper is needed.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class StatusItemConsumer implements Consumer {
    private final FileCleanPresenter presenter;

    public StatusItemConsumer(FileCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object item) throws Exception {
        presenter.applyCleanAction((FileCleanPresenter.StatusItem) item);
    }
}
