/*
 * Assigns BrowserHomeActivity's view fields from views looked up by id in a layout tree, using
 * ButterKnife helpers, and routes taps on the search text to onViewClicked. unbind undoes this
 * once: it nulls every field and detaches the click listener.
 */
package com.bs.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class BrowserHomeActivity_ViewBinding implements Unbinder {
  private BrowserHomeActivity target;

  private View textUrlView;

  @UiThread
  public BrowserHomeActivity_ViewBinding(BrowserHomeActivity target, View source) {
    this.target = target;

    target.mini = Utils.findRequiredViewAsType(source, R.id.mini, "field 'mini'", ImageView.class);
    // findRequiredView throws if the id is absent, so the layout must contain every bound view.
    // The view is kept in textUrlView so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.textUrl_home, "field 'textUrlHome' and method 'onViewClicked'");
    target.textUrlHome = Utils.castView(view, R.id.textUrl_home, "field 'textUrlHome'", TextView.class);
    textUrlView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.homeEditRl = Utils.findRequiredViewAsType(source, R.id.home_edit_rl, "field 'homeEditRl'", RelativeLayout.class);
    target.bootomImg = Utils.findRequiredViewAsType(source, R.id.bootom_img, "field 'bootomImg'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.homePage = Utils.findRequiredViewAsType(source, R.id.home_page, "field 'homePage'", RelativeLayout.class);
    target.ad_card = Utils.findRequiredViewAsType(source, R.id.ad_card, "field 'ad_card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserHomeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mini = null;
    target.textUrlHome = null;
    target.homeEditRl = null;
    target.bootomImg = null;
    target.recyclerview = null;
    target.homePage = null;
    target.ad_card = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    textUrlView.setOnClickListener(null);
    textUrlView = null;
  }
}
