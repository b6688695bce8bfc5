/*
 * Collects Disposables in one static CompositeDisposable and ignores null arguments. unregister
 * uses CompositeDisposable.remove, which also disposes what it removes.
 */
package app.ads;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class EventBusHelper {
    private static CompositeDisposable bus = new CompositeDisposable();

    public static void register(Disposable o) {
        if(o!=null) {
            bus.add(o);
        }
    }

    public static void unregister(Disposable o) {
        if(o!=null) {
            bus.remove(o);
        }
    }

}
