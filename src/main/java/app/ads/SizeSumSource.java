/*
 * Body of the Flowable that calculateTotalSize creates. On subscription it runs the static
 * PhotoCleanPresenter.sumSizes over the stored list, which emits one Long total.
 */
package app.ads;

import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class SizeSumSource implements FlowableOnSubscribe {
  private final List list;

  public SizeSumSource(final List list) {
    this.list = list;
  }

  @Override public void subscribe(final FlowableEmitter emitter) {
    try {
      PhotoCleanPresenter.sumSizes(list, emitter);
    } catch (final Throwable ex) {
      // Exceptions leave unchanged, and Flowable.create passes them to SizeErrorConsumer's path.
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
