/*
 * PhotoCleanSubPresenter.filterPhotos registers this as its emitter's cancel hook. On dispose it
 * passes the paths cleaned so far to onFilterCancelled, which shows them in the view.
 */
package app.ads;

import java.util.List;
import io.reactivex.functions.Cancellable;

class SubFilterCancelAction implements Cancellable {
  private final PhotoCleanSubPresenter presenter;

  /**
   * This is the same list that filterPhotos appends to, so cancel sees every path reported up to
   * that point.
   */
  private final List list;

  public SubFilterCancelAction(final PhotoCleanSubPresenter presenter, final List list) {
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
