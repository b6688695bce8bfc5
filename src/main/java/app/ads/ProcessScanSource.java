/*
 * Source for the process-stop Flowable. On subscribe it runs BoostPresenter.emitProcessInfos with
 * the list it holds, on the subscribing thread. Any exception, including an interrupted semaphore
 * wait, is rethrown unchecked and ends as an onError.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class ProcessScanSource implements FlowableOnSubscribe {
  private final BoostPresenter presenter;
  private final List list;

  public ProcessScanSource(BoostPresenter presenter, List list) {
    this.presenter = presenter;
    this.list = list;
  }

  @Override
  public void subscribe(FlowableEmitter emitter) {
    try {
      presenter.emitProcessInfos(this.list, emitter);
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
