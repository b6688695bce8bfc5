/*
 * Forwards each click on a view, with the activity given at construction, to
 * ToolbarHelper.handleClick, so one listener can serve several views.
 */
package app.ads;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    private final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToolbarHelper.handleClick(activity, view);
    }
}
