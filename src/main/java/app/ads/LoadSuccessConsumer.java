/*
 * Passes each PhotoRecycleStore emitted by the recycle bin observer to the presenter's
 * onDataLoaded, which shows it when a view is attached.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class LoadSuccessConsumer implements Consumer<PhotoRecycleStore> {
  private final RecycleBinPresenter presenter;

  public LoadSuccessConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(PhotoRecycleStore photoRecycleStore) throws Exception {
    presenter.onDataLoaded(photoRecycleStore);
  }
}
