/*
 * RxJava error callback for SecurityLevelPresenter.loadItems: casts the received object to
 * Throwable and hands it to the presenter's logError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SecurityLevelErrorConsumer implements Consumer {
   private final SecurityLevelPresenter presenter;

   public SecurityLevelErrorConsumer( SecurityLevelPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void accept(Object throwable) {
      try {
         presenter.logError((Throwable)throwable);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Throws the given Throwable unchanged. The inferred type parameter lets checked exceptions
    * pass without a throws clause, and the declared return type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
