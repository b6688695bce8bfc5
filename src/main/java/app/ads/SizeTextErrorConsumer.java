/*
 * Error consumer for calculateMapSize. It casts the value to Throwable and calls
 * PhotoCleanPresenter.onMapSizeError, which shows the fixed text 0B.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeTextErrorConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  public SizeTextErrorConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      presenter.onMapSizeError((Throwable) value);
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
