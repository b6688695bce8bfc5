/*
 * Supplies the body of the filter Flowable that startFilter creates. On subscription it runs
 * PhotoCleanPresenter.filterPhotos with the stored list and the emitter.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class FilterSource implements FlowableOnSubscribe {
  private final PhotoCleanPresenter presenter;

  private final List list;

  public FilterSource(final PhotoCleanPresenter presenter, final List list) {
    this.presenter = presenter;
    this.list = list;
  }

  @Override public void subscribe(final FlowableEmitter emitter) {
    try {
      // Exceptions leave unchanged, and Flowable.create passes them to the subscriber's error
      // consumer.
      presenter.filterPhotos(list, emitter);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
