/*
 * Success consumer for PhotoCleanSubPresenter.calculateTotalSize. It casts the value to Long and
 * passes it to onTotalSize, which shows it through view.showId.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SubSizeConsumer implements Consumer {
  private final PhotoCleanSubPresenter presenter;

  public SubSizeConsumer(final PhotoCleanSubPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      // The cast matches sumSizes, which emits a single boxed long total.
      presenter.onTotalSize((Long) value);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
