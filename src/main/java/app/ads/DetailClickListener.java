/*
 * Click listener that passes its WhatsDetailAdapter and the clicked view to the adapter's static
 * handleCheckBoxClick.
 */
package app.ads;

import android.view.View;

import com.bs.whatsclean.ui.adapter.WhatsDetailAdapter;

public class DetailClickListener implements View.OnClickListener {
    private final WhatsDetailAdapter adapter;

    public DetailClickListener(WhatsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        WhatsDetailAdapter.handleCheckBoxClick(adapter, view);
    }
}
