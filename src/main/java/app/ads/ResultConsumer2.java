package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Passes each item to the presenter; a non-StatusItem item fails the cast.
 */
class ResultConsumer2 implements Consumer {
    private final FileCleanPresenter presenter;

    public ResultConsumer2(FileCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object item) throws Exception {
        presenter.applyCleanAction((FileCleanPresenter.StatusItem) item);
    }
}
