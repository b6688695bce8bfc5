package app.ads;

import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Installs a Toolbar as the activity's action bar with a title and a back arrow that goes back.
 */
public class ToolbarHelper {

    /**
     * The listener is set after setSupportActionBar, so the toolbar keeps this one and not any
     * that the action bar installs.
     */
    public static void setupToolbar(String title, Toolbar toolbar, AppCompatActivity activity) {
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar may return null. The arrow is then not enabled, but the click
        // listener below is still set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ActivityClickListener(activity));
    }

    public static void setupToolbar(@StringRes int title, Toolbar toolbar, AppCompatActivity activity) {
        // The resource id is resolved with the activity's own resources.
        setupToolbar(activity.getString(title), toolbar, activity);
    }

    /**
     * setup, initToolbar and initToolbarWithTitle are aliases that all end in the String
     * setupToolbar, so behaviour changes belong there.
     */
    public static void setup(String title, Toolbar toolbar, AppCompatActivity activity) {
        setupToolbar(title, toolbar, activity);
    }

    public static void setup(@StringRes int title, Toolbar toolbar, AppCompatActivity activity) {
        setupToolbar(activity.getString(title), toolbar, activity);
    }

    public static void initToolbar(String title, Toolbar toolbar, AppCompatActivity activity) {
        setupToolbar(title, toolbar, activity);
    }

    public static void initToolbar(@StringRes int title, Toolbar toolbar, AppCompatActivity activity) {
        setupToolbar(activity.getString(title), toolbar, activity);
    }

    public static void initToolbarWithTitle(String title, Toolbar toolbar, AppCompatActivity activity) {
        setupToolbar(title, toolbar, activity);
    }

    /**
     * The navigation (back arrow) click.
     */
    static void handleClick(AppCompatActivity activity, View view) {
        // The view is not used. Going back through onBackPressed lets any override in the activity
        // run too.
        activity.onBackPressed();
    }
}
