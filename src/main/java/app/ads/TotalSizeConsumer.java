package app.ads;

/**
 * Passes the computed total size to the presenter.
 */
class TotalSizeConsumer implements ResultConsumer3<Long> {
  private final PhotoCleanPresenter presenter;

  public TotalSizeConsumer(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Long aLong) throws Exception {
    presenter.onTotalSize(aLong);
  }
}
