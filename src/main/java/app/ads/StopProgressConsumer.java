/*
 * Next-item consumer for the process-stop stream. It casts each item to ProcessInfo and passes it
 * to BoostPresenter.showStopProgress, which updates the "n/total" display. Checked exceptions are
 * rethrown unchanged.
 */
package app.ads;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import io.reactivex.functions.Consumer;

class StopProgressConsumer implements Consumer {
  private final BoostPresenter presenter;

  public StopProgressConsumer(BoostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object p1) {
    try {
      presenter.showStopProgress((ProcessInfo) p1);
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
