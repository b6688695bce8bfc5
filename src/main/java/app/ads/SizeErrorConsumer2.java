/*
 * Forwards a Throwable it receives unchanged to the PhotoCleanPresenter's onTotalSizeError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeErrorConsumer2 implements Consumer<Throwable> {
  private final PhotoCleanPresenter presenter;

  public SizeErrorConsumer2(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onTotalSizeError(throwable);
  }
}
