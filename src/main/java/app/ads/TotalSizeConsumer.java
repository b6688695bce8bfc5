/*
 * Hands each Long it receives straight to the PhotoCleanPresenter's onTotalSize.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class TotalSizeConsumer implements Consumer<Long> {
  private final PhotoCleanPresenter presenter;

  public TotalSizeConsumer(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Long aLong) throws Exception {
    presenter.onTotalSize(aLong);
  }
}
