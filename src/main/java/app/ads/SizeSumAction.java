/*
 * Flowable source that passes the captured list and the subscriber's emitter to
 * PhotoCleanPresenter.sumSizes on each subscription.
 */
package app.ads;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class SizeSumAction implements FlowableOnSubscribe {
  private final List items;

  public SizeSumAction(List items) {
    this.items = items;
  }

  @Override public void subscribe(FlowableEmitter emitter) throws Exception {
    PhotoCleanPresenter.sumSizes(items, emitter);
  }
}
