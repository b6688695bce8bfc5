/*
 * filterPhotos registers this as the emitter's cancel hook. When the filter stream is disposed, it
 * passes the paths cleaned so far to onFilterCancelled, which shows them in the view.
 */
package app.ads;

import io.reactivex.functions.Cancellable;

import java.util.List;

class FilterCancelAction implements Cancellable {
  private final PhotoCleanPresenter presenter;

  /**
   * This is the same list that filterPhotos keeps appending to, so cancel sees every path reported
   * up to that moment.
   */
  private final List list;

  public FilterCancelAction(final PhotoCleanPresenter presenter, final List list) {
    this.presenter = presenter;
    this.list = list;
  }

  @Override public void cancel() {
    try {
      presenter.onFilterCancelled(list);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
