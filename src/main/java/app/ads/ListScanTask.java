/*
 * Each subscription calls doDelete on the presenter with the list given at construction and that
 * subscription's emitter, so the presenter can emit through it.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class ListScanTask implements FlowableOnSubscribe<Object> {
    private final PhotoCleanPresenter scanner;
    private final List list;

    public ListScanTask(PhotoCleanPresenter scanner, List list) {
        this.scanner = scanner;
        this.list = list;
    }

    @Override
    public void subscribe(FlowableEmitter<Object> emitter2) throws Exception {
        scanner.doDelete(list, emitter2);
    }
}
