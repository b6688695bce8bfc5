package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Stateless shared loader; each subscription rescans the bin folder.
 */
class RecycleBinLoader implements FlowableOnSubscribe<PhotoRecycleStore> {

    public static final RecycleBinLoader INSTANCE = new RecycleBinLoader();

    public RecycleBinLoader() {}

    /**
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    @Override
    public void subscribe(FlowableEmitter<PhotoRecycleStore> emitter) throws Exception {
        RecycleBinManager.loadRecycleBin(emitter);
    }
}
