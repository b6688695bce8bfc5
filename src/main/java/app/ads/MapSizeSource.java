/*
 * Body of the Flowable that calculateMapSize creates. On subscription it calls the static
 * PhotoCleanPresenter.sumMapSizes with the stored map, which emits one formatted size text.
 */
package app.ads;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;

class MapSizeSource implements FlowableOnSubscribe {
  /**
   * The summing reads only the map's values and never its keys.
   */
  private final HashMap map;

  public MapSizeSource(final HashMap map) {
    this.map = map;
  }

  @Override public void subscribe(final FlowableEmitter emitter) {
    try {
      PhotoCleanPresenter.sumMapSizes(map, emitter);
    } catch (final Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
