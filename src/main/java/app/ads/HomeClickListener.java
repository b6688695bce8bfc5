/*
 * Click listener that passes the clicked view and the captured adapter to FileHomeAdapter's static
 * dispatchItemClick, which does the handling.
 */
package app.ads;

import android.view.View;

import com.bs.filemanager.ui.adapter.FileHomeAdapter;

public class HomeClickListener implements View.OnClickListener {
    private final FileHomeAdapter adapter;

    public HomeClickListener(FileHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        FileHomeAdapter.dispatchItemClick(this.adapter, view);
    }
}
