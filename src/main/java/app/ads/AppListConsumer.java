/*
 * Success callback of the installed-apps stream: it forwards each emitted list, with a flag shared
 * across that load, to the presenter's onAppsLoaded, and rethrows failures unwrapped.
 */
package app.ads;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.functions.Consumer;

class AppListConsumer implements Consumer
{
    private final AppsPresenter presenter;
    /**
     * The same flag instance is used for every list of one load, so onAppsLoaded inserts its
     * marker entry at most once per load.
     */
    private final AtomicBoolean placeholderAdded;

    public AppListConsumer(AppsPresenter presenter, AtomicBoolean atomicboolean)
    {

        this.presenter = presenter;
        this.placeholderAdded = atomicboolean;
    }

    @Override
    public void accept(Object arg) {

        try
        {
            presenter.onAppsLoaded(placeholderAdded, List.class.cast(arg));
            return;
        }catch(Throwable ex)
        {
            throw rethrow(Throwable.class.cast(ex));
        }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        throw (T)throwable;
    }
}
