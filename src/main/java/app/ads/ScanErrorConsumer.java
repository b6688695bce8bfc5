/*
 * Forwards any Throwable it receives to the PhotoCleanPresenter's onScanError without handling it
 * here.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ScanErrorConsumer implements Consumer<Throwable> {
  private final PhotoCleanPresenter presenter;

  public ScanErrorConsumer(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    presenter.onScanError(throwable);
  }
}
