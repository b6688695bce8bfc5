package app.ads;

import com.bs.filemanager.bean.FileEvent;

/**
 * Adapts the presenter's onFileEvent to ResultConsumer3; the value must be a FileEvent or the cast
 * throws.
 */
class FileEventConsumer implements ResultConsumer3 {
    private final FileHomePresenter presenter;

    public FileEventConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        presenter.onFileEvent((FileEvent) value);
    }
}
