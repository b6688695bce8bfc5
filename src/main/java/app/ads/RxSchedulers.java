package app.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A class that contains various helper methods related of {@link Schedulers}. */
public class RxSchedulers {

    /**
     * Unbounded cached pool; it creates threads on demand and reuses idle ones for the IO
     * transformers.
     */
    public static Executor ioExecutor = Executors.newCachedThreadPool();

    /**
     * Transformer for {@link Flowable} that subscribes on {@link RxSchedulers#ioExecutor} and
     * observes on {@link AndroidSchedulers#mainThread()}.
     */
    public static <T> FlowableTransformer<T, T> ioToMainTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // Upstream work runs on the IO pool and results are delivered on the Android main
                // thread.
                return upstream
                        .subscribeOn(Schedulers.from(ioExecutor))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Transformer for {@link Flowable} that subscribes on {@link Schedulers#computation()} and
     * observes on {@link AndroidSchedulers#mainThread()}.
     */
    public static <T> FlowableTransformer<T, T> computationToMainTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // Same delivery on the main thread, but work runs on the scheduler returned by
                // Schedulers.computation().
                return upstream
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Transformer for {@link Observable} that subscribes on {@link RxSchedulers#ioExecutor} and
     * observes on {@link AndroidSchedulers#mainThread()}.
     */
    public static <T> ObservableTransformer<T, T> flowableIoToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.from(ioExecutor))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Whether this {@link FlowableEmitter} is cancelled or has a negative requested count. */
    public static boolean isCancelledOrRequested(FlowableEmitter emitter) {
        // True when no more emissions should happen: the emitter is cancelled or its requested
        // count is below zero.
        return emitter.isCancelled() || emitter.requested() < 0L;
    }
}
