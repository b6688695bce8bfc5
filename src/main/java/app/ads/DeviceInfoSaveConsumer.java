/*
 * Success consumer for reportDeviceInfo. It casts each item to DeviceInfo and passes it to
 * uploadDeviceInfo, so any other item type throws ClassCastException.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class DeviceInfoSaveConsumer implements Consumer {
  private final DeviceInfoPresenter presenter;

  public DeviceInfoSaveConsumer(DeviceInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) throws Exception {
    this.presenter.uploadDeviceInfo((DeviceInfoPresenter.DeviceInfo) o);
  }
}
