package app.ads;

/**
 * Success callback for the sub-presenter total-size job; forwards the Long sum.
 */
class SubSizeConsumer implements ResultConsumer3 {
  private final PhotoCleanSubPresenter presenter;

  public SubSizeConsumer(final PhotoCleanSubPresenter presenter) {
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
