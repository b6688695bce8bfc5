package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Reads documents again from MediaStore after the cached pages were shown, refreshing the dao.
 */
class DocumentRefreshListener implements FlowableOnSubscribe<FileEvent> {
    private final FileOperator presenter;

    public DocumentRefreshListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<FileEvent> emitter) throws Exception {
        // Each subscription calls loadCachedDocument with its own emitter; nothing is read until
        // the Flowable is subscribed.
        presenter.loadCachedDocument(emitter);
    }
}
