/*
 * Connects MainActivity's layout views to its fields and routes taps on the privacy tip to its
 * OnViewClick handler, as a Butter Knife Unbinder. The constructor looks up five required views
 * under the given root, assigns them, then attaches a debounced click listener. unbind undoes both
 * steps, nulling every bound field and detaching the listener, and may run only once.
 */
package com.bs.antivirus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;
    /**
     * Kept apart from the activity's field so that unbind can still detach the listener after that
     * field has been nulled.
     */
    private View clickTarget;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.activity = target;
        // Each lookup throws if the id is missing under view or the view is not of the requested
        // class; the quoted string names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvAmTitle = Utils.findRequiredViewAsType(view, R.id.tv_am_title, "field 'tvAmTitle'", TextView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mLinearLayoutTipPrivacy = Utils.findRequiredViewAsType(view, R.id.tip_privacy, "field 'mLinearLayoutTipPrivacy'", LinearLayout.class);
        target.recycleview_navigation_view = Utils.findRequiredViewAsType(view, R.id.recycleview_navigation_view, "field 'recycleview_navigation_view'", RecyclerView.class);
        this.clickTarget = target.mLinearLayoutTipPrivacy;
        // The listener sits on the privacy tip, the view that OnViewClick's annotation names.
        this.clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first makes any second unbind call hit the check above and throw.
        this.activity = null;
        activity.mToolbar = null;
        activity.tvAmTitle = null;
        activity.mDrawerLayout = null;
        activity.mLinearLayoutTipPrivacy = null;
        activity.recycleview_navigation_view = null;
        // Detaching the listener stops a late tap from calling OnViewClick on an activity whose
        // fields are already null.
        this.clickTarget.setOnClickListener(null);
        this.clickTarget = null;
    }
}
