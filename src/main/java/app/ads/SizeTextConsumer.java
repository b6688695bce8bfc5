/*
 * Success consumer for calculateMapSize. It casts the emitted value to String and passes it to
 * PhotoCleanPresenter.onMapSize, which shows it through view.showPath.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeTextConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  public SizeTextConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      // The cast matches sumMapSizes, which emits formatted text rather than a number.
      presenter.onMapSize((String) value);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
