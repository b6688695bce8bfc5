/*
 * Process-wide event bus: any caller publishes objects into one shared processor, and each
 * observer gets only later events that are instances of the class it asked for.
 */
package app.ads;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class AppLockEventBus {
    /**
     * Serialized, so publish may be called from several threads at once.
     */
    private final FlowableProcessor<Object> subject = PublishProcessor.create().toSerialized();

    static class EventBusHolder{
        private static final AppLockEventBus instance = new AppLockEventBus();
    }
    private AppLockEventBus(){}
    public static AppLockEventBus getInstance() {
        return EventBusHolder.instance;
    }

    public void publish(Object event){
        subject.onNext(event);
    }
    /**
     * 获取订阅对象
     */
    public <T> Flowable<T> observe(Class<T> eventType){
        return subject.ofType(eventType);
    }
}
