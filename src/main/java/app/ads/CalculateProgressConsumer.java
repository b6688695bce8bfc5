package app.ads;

/**
 * Passes each delete emission, a bean or the total, on.
 */
class CalculateProgressConsumer implements ResultConsumer3<Object> {
  private final RecycleBinPresenter presenter;

  public CalculateProgressConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object object) throws Exception {
    presenter.onCalculateProgress(object);
  }
}
