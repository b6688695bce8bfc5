/*
 * Flowable source for SecurityLevelPresenter.loadItems: on each subscription it has the presenter
 * build the item list and emit it on the given emitter.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import me.drakeet.multitype.Items;

class SecurityLevelSource implements FlowableOnSubscribe<Items>  {
   private final SecurityLevelPresenter presenter;

   public SecurityLevelSource( SecurityLevelPresenter presenter) {
      this.presenter = presenter;
   }



   @Override
   public void subscribe(FlowableEmitter<Items> emitter) {
      try {
         presenter.buildItems(emitter);
      } catch (Throwable throwable) {
         // Checked exceptions from buildItems pass out unchanged, and Flowable.create then
         // delivers them to the subscriber's error consumer.
         throw rethrowUnchecked(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
