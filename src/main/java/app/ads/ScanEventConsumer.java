/*
 * Next-value handler for the audio stream in FileHomePresenter.subscribeEvents. It casts each
 * value to FileEvent and passes it to onMediaEvent, which forwards it to the view.
 */
package app.ads;

import com.bs.filemanager.bean.FileEvent;
import io.reactivex.functions.Consumer;

class ScanEventConsumer implements Consumer {
    private final FileHomePresenter presenter;

    public ScanEventConsumer(FileHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object p0) {
        try {
            presenter.onMediaEvent((FileEvent) p0);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * The erased cast rethrows checked exceptions without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
