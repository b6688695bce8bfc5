/*
 * Adapts the error path of PhotoCleanPresenter.loadPhotos to an RxJava Consumer. It casts the
 * received value to Throwable and hands it to onLoadError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  public ErrorLogConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
      presenter.onLoadError((Throwable) value);
    } catch (final Throwable ex) {
      // Rethrown unchanged, so a checked exception declared by onLoadError reaches RxJava without
      // being wrapped.
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
