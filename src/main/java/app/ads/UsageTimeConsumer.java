/*
 * Success consumer of PhotoCleanPresenter.loadPhotos. It keeps the start time captured before
 * subscribing and passes it with each received event to onPhotosLoaded, which logs the elapsed
 * milliseconds.
 */
package app.ads;

import com.bs.photoclean.entry.PhotoCleanEvent;
import io.reactivex.functions.Consumer;

class UsageTimeConsumer implements Consumer {
  private final PhotoCleanPresenter presenter;

  /**
   * Fixed at construction, so every delivered event logs its time from the same loadPhotos call.
   */
  private final long startTime;

  public UsageTimeConsumer(final PhotoCleanPresenter presenter, final long startTime) {
    this.presenter = presenter;
    this.startTime = startTime;
  }

  @Override public void accept(final Object value) {
    try {
      presenter.onPhotosLoaded(startTime, (PhotoCleanEvent) value);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
