/*
 * Error consumer of the filter stream from startFilter. It passes the error, uncast, to
 * PhotoCleanPresenter.onFilterError, which only hides the view's progress.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class HideLoadingConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  public HideLoadingConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      // No cast is needed here, unlike the other error consumers, because onFilterError accepts
      // any Object.
      presenter.onFilterError(value);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
