package app.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** A class that contains various helper methods related of {@link Schedulers}. */
public class Schedulers2 {

    /**
     * Unbounded cached pool; it creates threads on demand and reuses idle ones for the IO
     * transformers.
     */
    public static Executor ioExecutor = Executors.newCachedThreadPool();

    /**
     * Transformer for {@link Flowable} that subscribes on {@link Schedulers2#ioExecutor} and
     * observes on {@link AndroidSchedulers#a()}.
     */
    public static <T> FlowableTransformer<T, T> ioToMainTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> a(Flowable<T> upstream) {
                // Upstream work runs on the IO pool and results are delivered on the Android main
                // thread.
                return upstream
                        .b(Schedulers.a(ioExecutor))
                        .a(AndroidSchedulers.a());
            }
        };
    }

    /**
     * Transformer for {@link Flowable} that subscribes on {@link Schedulers#f()} and observes on
     * {@link AndroidSchedulers#a()}.
     */
    public static <T> FlowableTransformer<T, T> computationToMainTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> a(Flowable<T> upstream) {
                // Same delivery on the main thread, but work runs on the scheduler returned by
                // Schedulers.f().
                return upstream
                        .b(Schedulers.f())
                        .a(AndroidSchedulers.a());
            }
        };
    }

    /**
     * Transformer for {@link ReactiveStream} that subscribes on {@link Schedulers2#ioExecutor} and
     * observes on {@link AndroidSchedulers#a()}.
     */
    public static <T> StreamTransformer<T, T> flowableIoToMainTransformer() {
        return new StreamTransformer<T, T>() {
            @Override
            public ReactiveStream<T> a(ReactiveStream<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.a(ioExecutor))
                        .observeOn(AndroidSchedulers.a());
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
