package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Reads videos again from MediaStore after the cached pages were shown, refreshing the dao.
 */
class VideoRefreshListener implements FlowableOnSubscribe<FileEvent> {
    private final FileOperator presenter;

    public VideoRefreshListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<FileEvent> emitter) throws Exception {
        // Emitting, completing and signalling errors are left to the presenter. This class only
        // forwards the emitter.
        presenter.loadCachedVideo(emitter);
    }
}
