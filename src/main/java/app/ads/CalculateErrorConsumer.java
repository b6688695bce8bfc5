package app.ads;

/**
 * Passes a delete stream failure to the presenter, which logs it.
 */
class CalculateErrorConsumer implements ResultConsumer3<Throwable> {
  private final RecycleBinPresenter presenter;

  public CalculateErrorConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onCalculateError(throwable);
  }
}
