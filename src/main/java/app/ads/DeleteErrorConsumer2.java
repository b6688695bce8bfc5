package app.ads;

/**
 * Receives delete failures as Object; the presenter ignores the value itself.
 */
class DeleteErrorConsumer2 implements ResultConsumer3<Object> {
  private final PhotoCleanPresenter presenter;

  public DeleteErrorConsumer2(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object object) throws Exception {
    presenter.onDeleteFailed(object);
  }
}
