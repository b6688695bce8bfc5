package app.ads;

import android.view.View;

import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.junkclean.ui.adapter.ExpandableRecyclerAdapter;

/**
 * Toggles the check state of one junk item.
 */
public class SubItemCheckListener implements View.OnClickListener {
    private final ExpandableRecyclerAdapter adapter;
    private final CleanSubItem subItem;

    public SubItemCheckListener(ExpandableRecyclerAdapter adapter, CleanSubItem subItem) {
        this.adapter = adapter;
        this.subItem = subItem;
    }

    @Override
    public void onClick(View v) {
        // Each listener is bound to one item, so a row rebound to another item needs a new
        // listener.
        ExpandableRecyclerAdapter.onSubItemCheckClick(adapter, subItem, v);
    }
}
