/*
 * Success consumer of PhotoCleanSubPresenter's filter stream. It forwards each bean or the final
 * Long total uncast to onFilterResult, which sorts them by runtime type.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SubResultConsumer implements Consumer {
  private final PhotoCleanSubPresenter presenter;

  public SubResultConsumer(final PhotoCleanSubPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      presenter.onFilterResult(value);
    } catch (final Throwable ex) {
      // Rethrown unchanged, so a checked exception from onFilterResult reaches RxJava as it is.
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
