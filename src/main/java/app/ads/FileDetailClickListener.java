/*
 * Click listener that passes the clicked view and the captured adapter to FileDetailAdapter's
 * static dispatchCheckBoxClick, which does the handling.
 */
package app.ads;

import android.view.View;

import com.bs.filemanager.ui.adapter.FileDetailAdapter;

public class FileDetailClickListener implements View.OnClickListener {
    private final FileDetailAdapter adapter;

    public FileDetailClickListener(FileDetailAdapter filedetailadapter) {
        this.adapter = filedetailadapter;
    }

    @Override
    public void onClick(View val) {
        FileDetailAdapter.dispatchCheckBoxClick(this.adapter, val);
    }
}
