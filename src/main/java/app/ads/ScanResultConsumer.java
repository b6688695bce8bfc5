/*
 * Keeps the scan start time given at construction and passes it, together with each
 * PhotoCleanEvent received, to the presenter's onScanFinished.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoCleanEvent;
import io.reactivex.functions.Consumer;

class ScanResultConsumer implements Consumer<PhotoCleanEvent> {
  private final PhotoCleanPresenter presenter;

  private final long startTime;

  public ScanResultConsumer(PhotoCleanPresenter presenter, long startTime) {
    this.presenter = presenter;
    this.startTime = startTime;
  }

  @Override public void accept(PhotoCleanEvent photoCleanEvent) throws Exception {
    presenter.onScanFinished(startTime, photoCleanEvent);
  }
}
