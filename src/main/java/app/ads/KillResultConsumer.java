/*
 * Next-item consumer for the process-kill stream. It casts each item to ProcessInfo and hands it
 * to onProcessKilled, which advances the progress. A checked exception thrown there is rethrown
 * unchanged through the erasure trick.
 */
package app.ads;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import io.reactivex.functions.Consumer;

class KillResultConsumer implements Consumer {
  private final ProcessKillPresenter presenter;

  public KillResultConsumer(ProcessKillPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object p1) {
    try {
      presenter.onProcessKilled((ProcessInfo) p1);
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
