/*
 * Next-value handler for the DataListener stream in FileHomePresenter.subscribeEvents. It casts
 * each value to FileEvent and forwards it to onCacheEvent, which passes it on to the view.
 */
package app.ads;

import com.bs.filemanager.bean.FileEvent;
import io.reactivex.functions.Consumer;

class CacheEventConsumer implements Consumer {
    private final FileHomePresenter presenter;

    public CacheEventConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object p0) {
        // A value that is not a FileEvent fails the cast here, and the ClassCastException is
        // rethrown into the stream.
        try {
            presenter.onCacheEvent((FileEvent) p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
