/*
 * Sends a failure from observing the recycle bin to the presenter's onLoadError, which shows an
 * empty store instead.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {
  private final RecycleBinPresenter presenter;

  public LoadErrorConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onLoadError(throwable);
  }
}
