/*
 * Flowable source that, on each subscription, runs RecycleBinPresenter.doCalculateSize over the
 * list captured at construction, handing it that subscriber's emitter.
 */
package app.ads;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class CalculateSizeAction implements FlowableOnSubscribe {
  private final List items;

  public CalculateSizeAction(List items) {
    this.items = items;
  }

  @Override public void subscribe(FlowableEmitter emitter) throws Exception {
    RecycleBinPresenter.doCalculateSize(items, emitter);
  }
}
