/*
 * Hands each received string, unchanged, to showSize of the presenter given at construction.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class PathConsumer implements Consumer<String> {
    private final PhotoCleanPresenter scanner;

    public PathConsumer(PhotoCleanPresenter scanner) {
        this.scanner = scanner;
    }

    @Override
    public void accept(String s) throws Exception {
        scanner.showSize(s);
    }
}
