package app.ads;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * Observer with empty onSubscribe, onNext and onError handlers
 */
public abstract class EmptySubscriber<T> implements FlowableSubscriber<T> {

        /**
         * Subclasses only need to implement the remaining completion callback. Subscription, items
         * and errors are ignored.
         */
        @Override
        public void onSubscribe(Subscription d) {

        }

        @Override
        public void onNext(T value) {

        }

        @Override
        public void onError(Throwable e) {

        }
}
