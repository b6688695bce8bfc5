package app.ads;

import app.ads.bfd;
import app.ads.bor;

/**
 * Observer with empty onSubscribe, onNext and onError handlers
 */
public abstract class EmptySubscriber<T> implements bfd<T> {

        /**
         * Subclasses only need to implement the remaining completion callback. Subscription, items
         * and errors are ignored.
         */
        @Override
        public void onSubscribe(bor d) {

        }

        @Override
        public void onNext(T value) {

        }

        @Override
        public void onError(Throwable e) {

        }
}
