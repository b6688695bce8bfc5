package app.ads;

import app.ads.FlowableEmitter;
import app.ads.FlowableOnSubscribe;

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
