/*
 * Routes a failure from the recycle bin restore stream to the presenter's onDeleteError, which
 * hides the view's progress.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class DeleteErrorConsumer implements Consumer<Throwable> {
  private final RecycleBinPresenter presenter;

  public DeleteErrorConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onDeleteError(throwable);
  }
}
