package app.ads;

import android.view.View;

import com.bs.junkclean.ui.adapter.ExpandableRecyclerAdapter;

/**
 * Expands or collapses the junk group whose row was tapped.
 */
public class GroupClickListener implements View.OnClickListener {
    private final ExpandableRecyclerAdapter adapter;

    public GroupClickListener(ExpandableRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No position is stored; only the adapter and the tapped view are passed on.
        ExpandableRecyclerAdapter.onGroupClick(adapter, v);
    }
}
