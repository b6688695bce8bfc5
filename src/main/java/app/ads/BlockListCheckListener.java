/*
 * Stateless switch listener shared through INSTANCE, so one object serves all rows. Each
 * checked-state change passes the button and its new state to the static
 * BlockListAdapter.onBlockSwitchChanged.
 */
package app.ads;

import android.widget.CompoundButton;

import com.bs.callblock.ui.adapter.BlockListAdapter;

public class BlockListCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final BlockListCheckListener INSTANCE = new BlockListCheckListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BlockListAdapter.onBlockSwitchChanged(buttonView, isChecked);
    }
}
