/*
 * Shared error callback for loadBlockNumbers. Each throwable goes to the static
 * BlockNumberPresenter.handleError, and anything handleError throws is rethrown unchecked with its
 * original type.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class BlockNumberErrorConsumer implements Consumer<Throwable> {
    public static final BlockNumberErrorConsumer INSTANCE = new BlockNumberErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        try {
            BlockNumberPresenter.handleError(throwable);
        } catch (Throwable exception) {
            rethrow(exception);
        }
    }

    public BlockNumberErrorConsumer() {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
