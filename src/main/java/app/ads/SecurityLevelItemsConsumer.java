package app.ads;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.Items;

/**
 * RxJava success callback for SecurityLevelPresenter.loadItems: each emitted object is cast to
 * Items and passed to showItems, which hands the list to the view.
 */
class SecurityLevelItemsConsumer implements Consumer {
   private final SecurityLevelPresenter presenter;

   public SecurityLevelItemsConsumer( SecurityLevelPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void accept(Object items) {
      try {
         presenter.showItems((Items)items);
      } catch (Throwable throwable) {
         // Any failure, including a ClassCastException from a value that is not Items, leaves
         // unchanged through the helper below.
         throw rethrowUnchecked(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
