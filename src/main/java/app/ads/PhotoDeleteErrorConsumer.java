/*
 * Forwards any object received on the photo delete error path to the presenter's onDeleteFailed,
 * without casting or inspecting it.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class PhotoDeleteErrorConsumer implements Consumer<Object> {
  private final PhotoCleanPresenter presenter;

  public PhotoDeleteErrorConsumer(PhotoCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object object) throws Exception {
    presenter.onDeleteFailed(object);
  }
}
