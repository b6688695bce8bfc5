package app.ads;

/**
 * Passes each restore emission, a bean or the total, on.
 */
class DeleteProgressConsumer implements ResultConsumer3<Object> {
  private final RecycleBinPresenter presenter;

  public DeleteProgressConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object object) throws Exception {
    presenter.onDeleteProgress(object);
  }
}
