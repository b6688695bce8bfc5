package app.ads;

import android.view.View;

import com.bs.junkclean.ui.adapter.ExpandableRecyclerAdapter;

/**
 * Toggles the check state of one junk group and its items.
 */
public class GroupCheckListener implements View.OnClickListener {
    private final ExpandableRecyclerAdapter adapter;
    private final int groupPosition;

    public GroupCheckListener(ExpandableRecyclerAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        // The position is fixed when the listener is made, so it must be set again when groups
        // move.
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        ExpandableRecyclerAdapter.onGroupCheckClick(adapter, groupPosition, v);
    }
}
