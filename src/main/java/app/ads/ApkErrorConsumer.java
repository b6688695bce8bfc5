/*
 * Error callback for the APK scan stream: it passes each error to the presenter's onScanError and
 * rethrows anything that call throws, unchanged and unwrapped.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ApkErrorConsumer implements Consumer {

    private final ApkScanPresenter presenter;

    public ApkErrorConsumer(ApkScanPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void accept(Object error) {
        try{
            presenter.onScanError(Throwable.class.cast(error));
            return;
        }catch(Throwable throwable)
        {
            throw rethrow(Throwable.class.cast(throwable));
        }
    }
    /**
     * T is erased, so the cast does nothing at run time and the caught throwable leaves as is,
     * checked or not, without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T
    {
        throw (T)th;
    }

}
