/*
 * Hands each item from the recycle bin restore stream, beans first and then a Long total, to the
 * presenter's onDeleteProgress.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class DeleteProgressConsumer implements Consumer<Object> {
  private final RecycleBinPresenter presenter;

  public DeleteProgressConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object object) throws Exception {
    presenter.onDeleteProgress(object);
  }
}
