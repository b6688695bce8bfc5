/*
 * Cancellable that, when its Rx stream is cancelled, calls the presenter's cancelDelete with the
 * same path list captured at construction.
 */
package app.ads;

import java.util.List;
import io.reactivex.functions.Cancellable;

class CancelDeleteAction implements Cancellable {
  private final PhotoCleanPresenter presenter;

  private final List paths;

  public CancelDeleteAction(PhotoCleanPresenter presenter, List paths) {
    this.presenter = presenter;
    this.paths = paths;
  }

  @Override public void cancel() throws Exception {
    presenter.cancelDelete(paths);
  }
}
