package app.ads;

/**
 * Shared static container that holds subscriptions; null ones are ignored.
 */
public class EventBusHelper {
    private static DisposableContainer bus = new DisposableContainer();

    public static void register(Subscription o) {
        if(o!=null) {
            bus.add(o);
        }
    }

    public static void unregister(Subscription o) {
        if(o!=null) {
            bus.remove(o);
        }
    }

}
