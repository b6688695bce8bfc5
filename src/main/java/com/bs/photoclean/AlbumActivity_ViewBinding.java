/*
 * Binds AlbumActivity's seven view fields by resource id and routes clicks on the delete button to
 * onViewClicked. unbind() nulls every field and removes the click listener, and it may run only
 * once.
 */
package com.bs.photoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AlbumActivity_ViewBinding implements Unbinder {
    private AlbumActivity target;

    private View viewDeleterButton;

    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both uses: the same view becomes the deleterButton field and the click
        // target. The reference is kept so unbind() can detach the listener later.
        view = Utils.findRequiredView(source, R.id.deleterButton, "field 'deleterButton' and method 'onViewClicked'");
        target.deleterButton = Utils.castView(view, R.id.deleterButton, "field 'deleterButton'", Button.class);
        viewDeleterButton = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so a
        // double tap opens the delete dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.sizeUnit = Utils.findRequiredViewAsType(source, R.id.size_unit, "field 'sizeUnit'", TextView.class);
        target.coveTv = Utils.findRequiredViewAsType(source, R.id.cove_tv, "field 'coveTv'", TextView.class);
        target.headerLl = Utils.findRequiredViewAsType(source, R.id.header_ll, "field 'headerLl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumActivity target = this.target;
        // target is cleared just after this check, so calling unbind() twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.deleterButton = null;
        target.toolbar = null;
        target.tvSize = null;
        target.sizeUnit = null;
        target.coveTv = null;
        target.headerLl = null;

        // Removing the listener drops the button's reference back to the activity through the
        // anonymous listener, which captured target.
        viewDeleterButton.setOnClickListener(null);
        viewDeleterButton = null;
    }
}
