/*
 * Binds NetEbableActivity's views. The constructor finds each required view under the source view
 * by id, casts it and stores it in the activity's fields, and wires the disable button and the
 * history icon to onViewClicked. unbind reverses this by clearing the fields and detaching both
 * listeners. It may run once, and a second call throws IllegalStateException.
 */
package com.bs.network_protect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.bs.antivirus.widget.WaveView;

public class NetEbableActivity_ViewBinding implements Unbinder {
  private NetEbableActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field is cleared.
   */
  private View viewDisableButton;

  private View viewHistory;

  @UiThread
  public NetEbableActivity_ViewBinding(final NetEbableActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.countsTextView = Utils.findRequiredViewAsType(source, R.id.counts, "field 'countsTextView'", TextView.class);
    target.recyclerviewBro = Utils.findRequiredViewAsType(source, R.id.recyclerview_bro, "field 'recyclerviewBro'", RecyclerView.class);
    // The description names the field and the method, so a missing view raises an error that says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.disableButton, "field 'disableButton' and method 'onViewClicked'");
    target.disableButton = Utils.castView(view, R.id.disableButton, "field 'disableButton'", Button.class);
    viewDisableButton = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The history icon shares the same handler; onViewClicked tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.history, "field 'mImageViewHistory' and method 'onViewClicked'");
    target.mImageViewHistory = Utils.castView(view, R.id.history, "field 'mImageViewHistory'", ImageView.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFrameLayoutAd = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'mFrameLayoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetEbableActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.waveView = null;
    target.time = null;
    target.countsTextView = null;
    target.recyclerviewBro = null;
    target.disableButton = null;
    target.mImageViewHistory = null;
    target.mFrameLayoutAd = null;

    // Removing the listeners ends the views' reference to the activity through the anonymous
    // listener classes.
    viewDisableButton.setOnClickListener(null);
    viewDisableButton = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
