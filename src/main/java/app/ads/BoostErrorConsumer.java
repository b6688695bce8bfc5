/*
 * Shared error consumer for the boost streams. It passes each Throwable to
 * BoostPresenter.ignoreError, and rethrow uses generic erasure to throw checked exceptions
 * undeclared.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class BoostErrorConsumer implements Consumer {
  public final static BoostErrorConsumer INSTANCE = new BoostErrorConsumer();

  @Override
  public void accept(Object p1) {
    try {
      BoostPresenter.ignoreError((Throwable) p1);
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
