/*
 * Generic single-method callback that receives one value, which may be null.
 */
package app.ads;

import android.support.annotation.Nullable;

public interface Callback<T> {

    void accept(@Nullable T value);
}
