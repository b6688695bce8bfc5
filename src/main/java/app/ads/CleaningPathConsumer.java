package app.ads;

import io.reactivex.functions.Consumer;

/**
 * Passes each deleted junk path to the presenter, which shows it as the cleaning progress.
 */
class CleaningPathConsumer implements Consumer {
    private final JunkCleanPresenter presenter;

    public CleaningPathConsumer(JunkCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object path) throws Exception {
        // Every item the clean flow emits must be a path String; anything else throws
        // ClassCastException here.
        presenter.cleanPackage((String) path);
    }
}
