/*
 * Success consumer for calculateTotalSize. It casts the emitted value to Long and hands it to
 * PhotoCleanPresenter.onTotalSize, which shows it through view.showId.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  public SizeConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      // The cast matches sumSizes, which emits a boxed long total.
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
