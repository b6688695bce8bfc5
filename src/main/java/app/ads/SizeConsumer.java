package app.ads;

/**
 * Success callback for the total-size job; forwards the Long sum.
 */
class SizeConsumer implements ResultConsumer3 {
  private final PhotoCleanPresenter presenter;

  public SizeConsumer(final PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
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
