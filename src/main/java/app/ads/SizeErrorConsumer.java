/*
 * Error consumer for calculateTotalSize. It casts the value to Throwable and calls
 * PhotoCleanPresenter.onTotalSizeError, which shows 0 in place of the total.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeErrorConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  public SizeErrorConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      presenter.onTotalSizeError((Throwable) value);
    } catch (final Throwable ex) {
      // Rethrown unchanged, so a checked exception from the handler reaches RxJava without being
      // wrapped.
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
