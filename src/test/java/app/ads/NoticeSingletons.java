package app.ads;

import java.lang.reflect.Field;

/**
 * Each Robolectric test gets a new application, but the notice singletons are static and would
 * keep an earlier test's context and preferences: they are cleared so each test starts them
 * afresh, as a new process would.
 */
public final class NoticeSingletons {

    private NoticeSingletons() {
    }

    public static void clear() throws Exception {
        for (Class<?> c : new Class<?>[]{PrefsHelper.class, NotificationHelper.class, PushManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Matches each class's singleton field (typed as the class itself) and any cached
                // field named prefs. set(null, null) only works on static fields; an instance
                // field would throw here.
                if (f.getType() == c || f.getName().equals("prefs")) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
