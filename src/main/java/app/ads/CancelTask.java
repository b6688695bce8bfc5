/*
 * Cancellable that emitFiles attaches to its emitter. When the delete stream is disposed, it
 * reports the stored token through FileDetailPresenter.cancelTask.
 */
package app.ads;

import io.reactivex.functions.Cancellable;

class CancelTask implements Cancellable {
    /**
     * The same token given to loadFiles, so the cancel event can be matched to that delete run.
     */
    private final int taskToken;

    public CancelTask(int taskToken) {
        this.taskToken = taskToken;
    }

    @Override
    public void cancel() {
        try {
            FileDetailPresenter.cancelTask(taskToken);
        } catch (Throwable __ex) {
            throw sneakyThrow(__ex);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable __ex) throws T {
        throw (T) __ex;
    }
}
