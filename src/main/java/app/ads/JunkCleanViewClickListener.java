/*
 * Click listener that passes the clicked view to JunkCleanActivity.handleStorageRequest, together
 * with the activity captured at construction.
 */
package app.ads;

import android.view.View;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanViewClickListener implements View.OnClickListener {
    private final JunkCleanActivity activity;

    public JunkCleanViewClickListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JunkCleanActivity.handleStorageRequest(activity, view);
    }
}
