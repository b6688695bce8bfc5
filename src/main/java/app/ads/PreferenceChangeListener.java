/*
 * Callback for a boolean setting change, receiving the setting's non-null key and its new state.
 */
package app.ads;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PreferenceChangeListener {

    void onSettingChanged(@NonNull String key, boolean enabled);
}
