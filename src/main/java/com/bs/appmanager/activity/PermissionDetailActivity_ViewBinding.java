/*
 * Connects PermissionDetailActivity's ten view fields and the click handling of its two buttons to
 * views in a source layout. unbind clears every field and listener and can be called only once.
 * Each lookup is required, so a missing id or a view of the wrong type fails during binding rather
 * than later.
 */
package com.bs.appmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
    private PermissionDetailActivity target;

    private View uninstallButtonView;
    private View appInfoButtonView;

    @UiThread
    public PermissionDetailActivity_ViewBinding(final PermissionDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvAppname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tvAppname'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.heightImage = Utils.findRequiredViewAsType(source, R.id.height_image, "field 'heightImage'", TextView.class);
        // The uninstall button is looked up once, cast into its field, and kept in
        // uninstallButtonView so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.unistall_bt, "field 'unistallBt' and method 'onViewClick'");
        target.unistallBt = Utils.castView(view, R.id.unistall_bt, "field 'unistallBt'", Button.class);
        uninstallButtonView=view;
        // The debouncing listener routes the click to onViewClick, which tells the buttons apart
        // by view id. Both buttons share that one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The app-info button follows the same pattern: look up once, cast into its field, keep
        // the view for unbind. Its click also goes to onViewClick.
        view = Utils.findRequiredView(source, R.id.appinfo_bt, "field 'appinfoBt' and method 'onViewClick'");
        target.appinfoBt = Utils.castView(view, R.id.appinfo_bt, "field 'appinfoBt'", Button.class);
        appInfoButtonView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The card and ad container are bound after the buttons; the ad container is what onResume
        // fills and onPause empties.
        target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
        target.mFrameLayoutAD = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'mFrameLayoutAD'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionDetailActivity target = this.target;
        // target is cleared right after this check, so a second unbind call throws instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.ivIcon = null;
        target.tvAppname = null;
        target.tvVersion = null;
        target.heightImage = null;
        target.unistallBt = null;
        target.appinfoBt = null;
        target.cardview = null;
        target.mFrameLayoutAD = null;

        // Listeners are removed from the kept views, not from the target's fields, because those
        // fields were already set to null above.
        uninstallButtonView.setOnClickListener(null);
        uninstallButtonView = null;
        appInfoButtonView.setOnClickListener(null);
        appInfoButtonView = null;

    }
}
