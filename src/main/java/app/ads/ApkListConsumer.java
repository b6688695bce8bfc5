/*
 * Success callback of the APK scan stream: it passes the emitted list to the presenter's
 * showApkList, which hands it to the view, and rethrows failures unwrapped.
 */
package app.ads;

import java.util.List;
import io.reactivex.functions.Consumer;

class ApkListConsumer implements Consumer
{

    private final ApkScanPresenter presenter;

    public ApkListConsumer(ApkScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object files) {
        try{
            presenter.showApkList(List.class.cast(files));
            return;
        }catch(Throwable throwable)
        {
            throw rethrow(Throwable.class.cast(throwable));
        }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T
    {
        throw (T)th;
    }
}
