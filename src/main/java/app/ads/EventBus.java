/*
 * Process-wide event bus on a serialized PublishSubject, plus a map holding the last sticky event
 * per exact class. post reaches only current subscribers; postSticky also stores the event so that
 * later observe calls replay it.
 */
package app.ads;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {
  private static volatile EventBus instance;
  private final Subject<Object> subject = PublishSubject.create().toSerialized();
  private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap();

  public static EventBus getInstance() {
    // Double-checked locking; volatile makes the constructed instance visible to other threads.
    if (instance == null) {
      synchronized (EventBus.class) {
        if (instance == null) {
          instance = new EventBus();
        }
      }
    }
    return instance;
  }

  public void post(Object event) {
    this.subject.onNext(event);
  }

  public void postSticky(Object event) {
    synchronized (this.stickyEvents) {
      // A later sticky event of the same class replaces the earlier one.
      this.stickyEvents.put(event.getClass(), event);
    }
    post(event);
  }

  public <T> Observable<T> observe(Class<T> cls) {
    Observable<T> cast;
    synchronized (this.stickyEvents) {
      cast = this.subject.ofType(cls);
      // Lookup is by exact class, while ofType also passes subclasses. The stored event is
      // captured at observe time, so removing it later does not stop this Observable replaying it.
      Object obj = this.stickyEvents.get(cls);
      if (obj != null) {
        cast = cast.mergeWith(Observable.just(cls.cast(obj)));
      }
    }
    return cast;
  }

  public <T> T removeStickyEvent(Class<T> cls) {
    T t;
    synchronized (this.stickyEvents) {
      // Returns null when nothing is stored for the class.
      t = cls.cast(this.stickyEvents.remove(cls));
    }
    return t;
  }
}
