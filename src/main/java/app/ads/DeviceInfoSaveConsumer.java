package app.ads;

/**
 * Passes the emitted DeviceInfo on to the presenter for upload; the cast fails on any other type.
 */
class DeviceInfoSaveConsumer implements ResultConsumer3 {
  private final DeviceInfoPresenter presenter;

  public DeviceInfoSaveConsumer(DeviceInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) throws Exception {
    this.presenter.uploadDeviceInfo((DeviceInfoPresenter.DeviceInfo) o);
  }
}
