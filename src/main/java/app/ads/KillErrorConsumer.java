/*
 * Error consumer for the process-kill stream. It casts each item to Throwable and hands it to
 * ProcessKillPresenter.onKillError, and any checked exception from that is rethrown unchecked.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class KillErrorConsumer implements Consumer {
  private final ProcessKillPresenter presenter;

  public KillErrorConsumer(ProcessKillPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object p1) {
    try {
      presenter.onKillError((Throwable) p1);
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
