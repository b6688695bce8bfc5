package app.ads;

import com.bs.callblock.bean.BlockNumberBean;

import app.ads.bfb;
import app.ads.bfc;

/**
 * Runs insertOrUpdate when the source is subscribed.
 */
class BlockNumberInsertEmitter implements bfc {
    private final BlockNumberRepository repository;
    private final BlockNumberBean bean;

    public BlockNumberInsertEmitter(BlockNumberRepository repository, BlockNumberBean bean) {
        this.repository = repository;
        this.bean = bean;
    }

    @Override
    public void b(bfb emitter) {
        try {
            repository.insertOrUpdate(bean, emitter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rethrows a checked exception without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
