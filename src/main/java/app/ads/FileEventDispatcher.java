package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.functions.Consumer;

/**
 * Unlike the other FileEvent consumers, this one lets checked exceptions from onDownloadEvent
 * pass through unwrapped.
 */
class FileEventDispatcher implements Consumer {
    private final FileHomePresenter presenter;

    public FileEventDispatcher(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        try {
            presenter.onDownloadEvent((FileEvent) value);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
