/*
 * Click listener that passes the clicked view and the adapter captured at construction to
 * FileDetailAdapter's static dispatchItemClick, which does the handling.
 */
package app.ads;

import android.view.View;

import com.bs.filemanager.ui.adapter.FileDetailAdapter;

public class DetailDeleteClickListener implements View.OnClickListener {
    private final FileDetailAdapter adapter;

    public DetailDeleteClickListener(FileDetailAdapter filedetailadapter) {
        this.adapter = filedetailadapter;
    }

    @Override
    public void onClick(View val) {
        FileDetailAdapter.dispatchItemClick(this.adapter, val);
    }
}
