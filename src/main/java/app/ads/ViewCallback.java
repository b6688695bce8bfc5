/*
 * Callback interface that passes a ready View to its implementer.
 */
package app.ads;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View holder);
}
