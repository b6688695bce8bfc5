package app.ads;

import com.bs.photoclean.entry.PhotoCleanBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * Groups cached duplicates when subscribed; emitted maps key photo lists by a string group name.
 */
class LoadTaskE implements FlowableOnSubscribe<Map<String, ArrayList<PhotoCleanBean>>> {
    private final PhotoDuplicateScanner presenter;

    public LoadTaskE(PhotoDuplicateScanner presenter) {
        this.presenter = presenter;
    }

    /**
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    @Override
    public void subscribe(FlowableEmitter<Map<String, ArrayList<PhotoCleanBean>>> emitter)
            throws Exception {
        presenter.groupCachedDuplicates(emitter);
    }
}
