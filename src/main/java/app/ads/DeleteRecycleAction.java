/*
 * Flowable source that runs RecycleBinPresenter.doDeleteRecycleItems on the captured list each
 * time it is subscribed, so every subscriber starts a fresh run.
 */
package app.ads;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DeleteRecycleAction implements FlowableOnSubscribe {
  private final List items;

  public DeleteRecycleAction(List items) {
    this.items = items;
  }

  @Override public void subscribe(FlowableEmitter emitter) throws Exception {
    RecycleBinPresenter.doDeleteRecycleItems(items, emitter);
  }
}
