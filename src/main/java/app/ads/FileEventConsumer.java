package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.functions.Consumer;

/**
 * Adapts the presenter's onStorageEvent to Consumer; the value must be a FileEvent or the cast
 * throws.
 */
class FileEventConsumer implements Consumer {
    private final FileHomePresenter presenter;

    public FileEventConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        presenter.onStorageEvent((FileEvent) value);
    }
}
