package app.ads;

import app.ads.bfb;
import app.ads.bfc;

import java.util.List;

/**
 * Source for the stop sequence. On subscribe it runs BoostPresenter.emitProcessInfos on the
 * subscribing thread.
 */
class ProcessScanSource implements bfc {
  private final BoostPresenter presenter;
  private final List list;

  public ProcessScanSource(BoostPresenter presenter, List list) {
    this.presenter = presenter;
    this.list = list;
  }

  @Override
  public void b(bfb emitter) {
    try {
      presenter.emitProcessInfos(this.list, emitter);
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  /**
   * Throws any checked exception unchanged past the interface signature. The unchecked cast is
   * never checked at runtime.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
