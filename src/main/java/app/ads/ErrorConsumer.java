/*
 * Passes each Throwable it receives on to onSizeError of the presenter given at construction.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    private final PhotoCleanPresenter scanner;

    public ErrorConsumer(PhotoCleanPresenter scanner) {
        this.scanner = scanner;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        scanner.onSizeError(e);
    }
}
