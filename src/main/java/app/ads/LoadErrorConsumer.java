package app.ads;

/**
 * Passes a recycle bin load failure to the presenter.
 */
class LoadErrorConsumer implements ResultConsumer3<Throwable> {
  private final RecycleBinPresenter presenter;

  public LoadErrorConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onLoadError(throwable);
  }
}
