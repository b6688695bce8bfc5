/*
 * Adapts DeviceInfoPresenter.collectDeviceInfo to the FlowableOnSubscribe source that
 * reportDeviceInfo builds, so each subscription gathers device info through the given emitter.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DeviceInfoEmitter implements FlowableOnSubscribe {
  private final DeviceInfoPresenter presenter;

  public DeviceInfoEmitter(DeviceInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(FlowableEmitter emitter) {
    try {
      this.presenter.collectDeviceInfo(emitter);
    } catch (Throwable throwable) {
      // Any throwable escapes unchanged; Flowable.create catches it and signals it as onError,
      // where IgnoreErrorConsumer receives it.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
