/*
 * Shared Consumer that casts each value to Throwable and passes it to
 * FileHomePresenter.ignoreError1; a non-Throwable value fails the cast, and anything thrown is
 * rethrown unchanged.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class FileHomeLoadErrorConsumer implements Consumer {
    public final static FileHomeLoadErrorConsumer INSTANCE = new FileHomeLoadErrorConsumer();

    public FileHomeLoadErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        try {
            FileHomePresenter.ignoreError1((Throwable) value);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
