package app.ads;

/**
 * Success callback for the sub-presenter selection-size job; forwards the size text.
 */
class SubSizeTextConsumer implements ResultConsumer3 {
  private final PhotoCleanSubPresenter presenter;

  public SubSizeTextConsumer(final PhotoCleanSubPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(final Object value) {
    try {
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
