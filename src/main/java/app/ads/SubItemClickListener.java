package app.ads;

import android.view.View;

import com.bs.junkclean.ui.adapter.ExpandableRecyclerAdapter;

/**
 * Stateless, shared through instance: a tap on a junk item row takes the click and does nothing.
 */
public class SubItemClickListener implements View.OnClickListener {
    /**
     * Reuse this one instead of creating a listener per row.
     */
    public static final SubItemClickListener instance = new SubItemClickListener();

    @Override
    public void onClick(View v) {
        ExpandableRecyclerAdapter.onNoopClick(v);
    }
}
