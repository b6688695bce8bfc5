package app.ads;

import com.bs.filemanager.bean.FileEvent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Image scan for imageObservable: cached pages first, MediaStore when the dao has none.
 */
class ImageScanListener implements FlowableOnSubscribe<FileEvent> {
    private final FileOperator presenter;

    public ImageScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<FileEvent> emitter) throws Exception {
        // Each subscription calls loadCachedImage with its own emitter; nothing loads until the
        // Flowable is subscribed.
        presenter.loadCachedImage(emitter);
    }
}
