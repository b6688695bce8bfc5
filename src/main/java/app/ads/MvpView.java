/*
 * Base view contract; supplies a Context to presenters through getContext2.
 */
package app.ads;

import android.content.Context;

public interface MvpView {
    Context getContext2();
}
