/*
 * Sticky-header adapter. getItemId gives a position's header id, where a negative id means no
 * header. The other methods create and bind a header holder and count the items.
 */
package app.ads;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {

    long getItemId(int position);

    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, int position);

    int getItemCount();
}
