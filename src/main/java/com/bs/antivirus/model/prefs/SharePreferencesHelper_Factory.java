/*
 * Dagger factory held as a single enum constant; each get() builds a new SecurityPreferencesImpl,
 * so callers do not share one instance.
 */
package com.bs.antivirus.model.prefs;

import dagger.internal.Factory;

import app.ads.SecurityPreferencesImpl;

public enum SharePreferencesHelper_Factory implements Factory<SecurityPreferencesImpl> {
    INSTANCE;

    @Override
    public SecurityPreferencesImpl get() {
        return new SecurityPreferencesImpl();
    }

    public static Factory<SecurityPreferencesImpl> create() {
        return INSTANCE;
    }
}
