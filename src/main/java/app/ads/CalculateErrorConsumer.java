/*
 * Forwards a failure from the recycle bin size-and-delete run to the presenter's onCalculateError,
 * so the presenter decides how the view reacts.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class CalculateErrorConsumer implements Consumer<Throwable> {
  private final RecycleBinPresenter presenter;

  public CalculateErrorConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onCalculateError(throwable);
  }
}
