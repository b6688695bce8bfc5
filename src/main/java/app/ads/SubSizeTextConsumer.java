/*
 * Success consumer for PhotoCleanSubPresenter.calculateMapSize. It casts the value to String and
 * passes it to onMapSize, which shows the text through view.showPath.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SubSizeTextConsumer implements Consumer {
  private final PhotoCleanSubPresenter presenter;

  public SubSizeTextConsumer(final PhotoCleanSubPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      // The cast matches sumMapSizes, which emits formatted size text.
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
