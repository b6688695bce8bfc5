/*
 * Supplies the header View for an adapter position; invalidate discards any views the provider
 * keeps.
 */
package app.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderViewProvider {

    View getHeaderView(RecyclerView parent, int position);

    void invalidate();
}
