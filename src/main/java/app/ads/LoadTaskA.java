package app.ads;

import com.bs.photoclean.entry.PhotoCleanBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * Scans system duplicates when subscribed, emitting a map of photo lists keyed by string.
 */
class LoadTaskA implements FlowableOnSubscribe<Map<String, ArrayList<PhotoCleanBean>>> {
    private final PhotoDuplicateScanner presenter;

    public LoadTaskA(PhotoDuplicateScanner presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<Map<String, ArrayList<PhotoCleanBean>>> emitter)
            throws Exception {
        presenter.scanSystemDuplicates(emitter);
    }
}
