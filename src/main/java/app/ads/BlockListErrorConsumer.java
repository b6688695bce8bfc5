/*
 * Error callback for loadBlockList, shared through INSTANCE. Each throwable is passed to the
 * static BlockListPresenter.handleError, and anything that call throws is rethrown unchecked
 * without wrapping.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class BlockListErrorConsumer implements Consumer<Throwable> {
    public static final BlockListErrorConsumer INSTANCE = new BlockListErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        try {
            BlockListPresenter.handleError(throwable);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    public BlockListErrorConsumer() {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
