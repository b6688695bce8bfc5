/*
 * Passes each item from the recycle bin size-and-delete run, whether a bean or the closing Long
 * total, to the presenter's onCalculateProgress.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class CalculateProgressConsumer implements Consumer<Object> {
  private final RecycleBinPresenter presenter;

  public CalculateProgressConsumer(RecycleBinPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object object) throws Exception {
    presenter.onCalculateProgress(object);
  }
}
