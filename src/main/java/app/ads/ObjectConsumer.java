/*
 * Hands each received object, unchanged, to onDeleteProgress of the presenter given at
 * construction.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ObjectConsumer implements Consumer<Object> {
    private final PhotoCleanPresenter scanner;

    public ObjectConsumer(PhotoCleanPresenter scanner) {
        this.scanner = scanner;
    }

    @Override
    public void accept(Object o) throws Exception {
        scanner.onDeleteProgress(o);
    }
}
