/*
 * Butter Knife binding for GalleryActivity: the constructor looks up the pager, toolbar, app bar
 * and delete button by id, assigns them to the activity's fields, fails if any is missing or of
 * the wrong type, and routes delete-button clicks to onClick through a debouncing listener. unbind
 * clears those fields and the listener and may run only once.
 */
package com.bs.photoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.photoclean.view.FixViewPager;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's button field is cleared.
   */
  private View deleterView;

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", FixViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.deleterButton, "field 'deleterButton' and method 'onClick'");
    target.deleterButton = Utils.castView(view, R.id.deleterButton, "field 'deleterButton'", Button.class);
    deleterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.deleterButton = null;

    deleterView.setOnClickListener(null);
    deleterView = null;
  }
}
