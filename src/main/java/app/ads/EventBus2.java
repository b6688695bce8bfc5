package app.ads;

import org.greenrobot.eventbus.EventBus;

/**
 * Static shortcuts to the default greenrobot EventBus.
 */
public class EventBus2 {

    public static void register(Object subscriber) {
        // greenrobot throws when the subscriber has no @Subscribe methods or is already
        // registered.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        // The last sticky event of each type stays stored until removed, and later subscribers get
        // it when they register.
        EventBus.getDefault().postSticky(event);
    }

    public static boolean removeStickyEvent(Object event) {
        return EventBus.getDefault().removeStickyEvent(event);
    }

    public static boolean removeSticky(Object event) {
        return removeStickyEvent(event);
    }
}
