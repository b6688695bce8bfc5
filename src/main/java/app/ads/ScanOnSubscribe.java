/*
 * Source for the delete stream built in loadFiles. It keeps the presenter, token and item list
 * from construction and runs FileDetailPresenter.emitFiles when subscribed. Because it is
 * subscribed only after the one-second delay, emitFiles uses the list as it stands then.
 */
package app.ads;

import com.bs.filemanager.bean.MultiFileBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class ScanOnSubscribe implements FlowableOnSubscribe {
    private final FileDetailPresenter presenter;
    private final int taskToken;
    private final List<MultiFileBean> items;

    public ScanOnSubscribe(FileDetailPresenter presenter,
                    int taskToken,
                    List<MultiFileBean> items) {
        this.presenter = presenter;
        this.taskToken = taskToken;
        this.items = items;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            // The raw FlowableEmitter is passed without a check, and emitFiles sends both
            // MultiFileBean items and a Long on it.
            presenter.emitFiles(taskToken, items, emitter);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    /**
     * Checked exceptions from emitFiles are rethrown unchecked through the erased cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T)__ex;
    }
}
