/*
 * Dialog button listener that forwards the dialog and the clicked button index unchanged to
 * JunkCleanActivity.handleExitCancel for the activity captured at construction.
 */
package app.ads;

import android.content.DialogInterface;

import com.bs.junkclean.ui.activity.JunkCleanActivity;

public class JunkCleanConfirmDialogListener implements DialogInterface.OnClickListener {
    private final JunkCleanActivity activity;

    public JunkCleanConfirmDialogListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        JunkCleanActivity.handleExitCancel(activity, di, i);
    }
}
