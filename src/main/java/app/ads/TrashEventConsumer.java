/*
 * Next-value handler for the folder stream in FileHomePresenter.subscribeEvents. It casts each
 * value to FileEvent and forwards it to onTrashEvent, which passes it to the view.
 */
package app.ads;

import com.bs.filemanager.bean.FileEvent;
import io.reactivex.functions.Consumer;

class TrashEventConsumer implements Consumer {
    private final FileHomePresenter presenter;

    public TrashEventConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object p0) {
        try {
            presenter.onTrashEvent((FileEvent) p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased cast rethrows checked exceptions unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
