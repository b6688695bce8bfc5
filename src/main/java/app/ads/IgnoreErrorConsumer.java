/*
 * Shared error consumer for reportDeviceInfo. It casts the error to Throwable and hands it to
 * DeviceInfoPresenter.ignoreError, which does nothing with it.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer {
  public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

  public IgnoreErrorConsumer() {
  }

  @Override
  public void accept(Object o) throws Exception {
    DeviceInfoPresenter.ignoreError((Throwable) o);
  }
}
