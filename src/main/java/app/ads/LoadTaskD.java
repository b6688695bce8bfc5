package app.ads;

import com.bs.photoclean.entry.PhotoCleanBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * Scans system photos grouped by date when subscribed, emitting a map of lists keyed by string.
 */
class LoadTaskD implements FlowableOnSubscribe<Map<String, ArrayList<PhotoCleanBean>>> {
    private final PhotoDuplicateScanner presenter;

    public LoadTaskD(PhotoDuplicateScanner presenter) {
        this.presenter = presenter;
    }

    /**
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    @Override
    public void subscribe(FlowableEmitter<Map<String, ArrayList<PhotoCleanBean>>> emitter)
            throws Exception {
        presenter.scanSystemPhotosByDate(emitter);
    }
}
