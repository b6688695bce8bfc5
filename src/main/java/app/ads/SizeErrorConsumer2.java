package app.ads;

/**
 * Maps a size sum failure to the presenter, which shows zero.
 */
class SizeErrorConsumer2 implements ResultConsumer3<Throwable> {
  private final PhotoCleanPresenter presenter;

  public SizeErrorConsumer2(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onTotalSizeError(throwable);
  }
}
