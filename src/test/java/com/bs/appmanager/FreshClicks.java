package com.bs.appmanager;

import java.lang.reflect.Field;

/**
 * ButterKnife's click binding takes a click only while its static switch is on; after a click it
 * turns the switch off and posts the turn-on to the main looper. A test that ends before that post
 * runs leaves clicks off for the tests after it, so a test that clicks bound views starts with the
 * switch on, as a new process would.
 */
public final class FreshClicks {

    private FreshClicks() {
    }

    /**
     * Call before a test's first click on a bound view. Throws if the ButterKnife class or its
     * field cannot be found.
     */
    public static void enable() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so no instance is passed.
        enabled.setBoolean(null, true);
    }
}
