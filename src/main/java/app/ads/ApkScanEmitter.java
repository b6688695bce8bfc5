/*
 * Source of the APK scan stream: on subscribe it lets the presenter fill the emitter through
 * loadApkFiles, which emits one list of APK paths and then completes. Any throwable is rethrown
 * unwrapped, so Flowable.create passes it to the chain's error callback.
 */
package app.ads;

import android.content.Context;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class ApkScanEmitter implements FlowableOnSubscribe
{
    private final ApkScanPresenter presenter;
    private final Context context;

    public ApkScanEmitter(ApkScanPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        try{
            presenter.loadApkFiles(context, emitter);
            return;
        }
        catch(Throwable throwable)
        {
            throw rethrow(Throwable.class.cast(throwable));
        }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T
    {
        throw (T)th;
    }
}
