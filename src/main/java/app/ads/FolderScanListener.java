/*
 * Flowable source that passes each subscriber's emitter to the presenter's scanFolders; any
 * Throwable from that call escapes the no-throws subscribe unchanged.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class FolderScanListener implements FlowableOnSubscribe {
    private final FileOperator presenter;

    public FolderScanListener(FileOperator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try {
            presenter.scanFolders(emitter);
        } catch (Throwable e) {
            sneakyThrow(e);
        }
    }

    /**
     * The generic cast is erased, so a checked t is thrown as is without a wrapper.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
