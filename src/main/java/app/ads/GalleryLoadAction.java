/*
 * A Flowable source that, when subscribed, passes the stored photo list and its emitter to
 * GalleryActivity.scheduleFileDeleteQuietly. The list is stored by reference.
 */
package app.ads;

import com.bs.photoclean.GalleryActivity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

public class GalleryLoadAction implements FlowableOnSubscribe {
  private final List photos;

  public GalleryLoadAction(List photos) {
    this.photos = photos;
  }

  @Override
  public void subscribe(FlowableEmitter emitter) {
    GalleryActivity.scheduleFileDeleteQuietly(photos, emitter);
  }
}
