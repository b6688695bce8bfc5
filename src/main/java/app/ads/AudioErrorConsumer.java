/*
 * Error handler for the audio stream in FileHomePresenter.subscribeEvents. It passes each
 * Throwable to the empty ignoreError7, so audio errors are dropped.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class AudioErrorConsumer implements Consumer {
    public static final AudioErrorConsumer INSTANCE = new AudioErrorConsumer();

    public AudioErrorConsumer() {
    }

    @Override
    public void accept(Object p0) {
        try {
            FileHomePresenter.ignoreError7((Throwable)p0);
        } catch (Throwable __ex) {
            throw sneakyThrow2(__ex);
        }
    }

    /**
     * The generic cast is erased, so checked exceptions pass through unchanged as if they were
     * unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow2(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
