package app.ads;

/**
 * Error callback for the filter job; only hides the view's loading indicator.
 */
class HideLoadingConsumer implements ResultConsumer3 {
  private final PhotoCleanPresenter presenter;

  public HideLoadingConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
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
