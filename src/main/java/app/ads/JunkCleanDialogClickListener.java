/*
 * Dialog button listener that passes the dialog and the button index straight to
 * JunkCleanActivity.handleExitConfirm for the activity given at construction.
 */
package app.ads;

import android.content.DialogInterface;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanDialogClickListener implements DialogInterface.OnClickListener {
    private final JunkCleanActivity activity;

    public JunkCleanDialogClickListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        JunkCleanActivity.handleExitConfirm(activity, di, i);
    }
}
