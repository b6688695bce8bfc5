package app.ads;

/**
 * Passes a loaded recycle store to the presenter.
 */
class LoadSuccessConsumer implements ResultConsumer3<PhotoRecycleStore> {
  private final RecycleBinPresenter presenter;

  public LoadSuccessConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(PhotoRecycleStore photoRecycleStore) throws Exception {
    presenter.onDataLoaded(photoRecycleStore);
  }
}
