/*
 * Map step of the APK scan stream: it turns the emitted list of found paths into the presenter's
 * list of MyFile entries through collectApkList, using the Context given at construction.
 */
package app.ads;

import android.content.Context;

import java.util.List;
import io.reactivex.functions.Function;

 class ApkFilterFunction implements Function
{
   private final ApkScanPresenter presenter;
   private final Context context;

    public ApkFilterFunction(ApkScanPresenter presenter, Context context)
    {
        super();
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public Object apply(Object paths) {
        try{
            // A non-List item fails the cast with ClassCastException, which is caught and rethrown
            // like any failure from collectApkList.
            return presenter.collectApkList(context, List.class.cast(paths));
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
