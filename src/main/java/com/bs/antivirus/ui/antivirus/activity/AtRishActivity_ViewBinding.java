/*
 * Looks up the views of an AtRishActivity layout inside a source view, stores them in the
 * activity's fields and attaches click listeners, then undoes all of it in unbind. The constructor
 * must run once the layout holding every listed id is inside source, because each lookup is
 * required and fails on a missing id or a wrong type. Nine views send clicks to onViewClicked and
 * two send them to onViewOnclick. Each of those eleven views is also kept in a private field here
 * so unbind can detach its listener. unbind may run only once for a binding, and a second call
 * throws.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.FunRecommendLayout;

public class AtRishActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private AtRishActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind can remove that listener
   * whether or not the activity also holds the view. The last two, for tv_appmanager and
   * ignore_img, have no matching activity field.
   */
  private View viewIgnoreTvDebug;

  private View viewUnistallTvDebug;

  private View viewCardviewDebug;

  private View viewIgnoreTvUnknowSource;

  private View viewUnistallTvUnknowSource;

  private View viewCardviewUnknowSource;

  private View viewIgnoreTvClipboard;

  private View viewUnistallTvClipboard;

  private View viewCardviewClipboard;

  private View viewTvAppmanager;

  private View viewIgnoreImg;

  /**
   * Runs on the UI thread. Every lookup here throws if source lacks the id or the view has another
   * class, and the quoted description goes into the message. A layout change that drops or retypes
   * one of these ids therefore fails at bind time.
   */
  @UiThread
  public AtRishActivity_ViewBinding(final AtRishActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are looked up and cast in one step.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", FunRecommendLayout.class);
    target.mRecyclerViewScroll = Utils.findRequiredViewAsType(source, R.id.scroll_recycleview, "field 'mRecyclerViewScroll'", RecyclerView.class);
    target.mTextViewVirusCount = Utils.findRequiredViewAsType(source, R.id.virus_count, "field 'mTextViewVirusCount'", TextView.class);
    target.mTextViewprivacyCount = Utils.findRequiredViewAsType(source, R.id.privacy_count, "field 'mTextViewprivacyCount'", TextView.class);
    target.full_scan = Utils.findRequiredViewAsType(source, R.id.full_scan, "field 'full_scan'", RelativeLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    // Views that are both fields and click targets are first found as a plain View and then cast.
    // The same instance is then stored in the activity and in the listener field below.
    view = Utils.findRequiredView(source, R.id.ignore_tv_debug, "field 'ignoreTvDebug' and method 'onViewClicked'");
    target.ignoreTvDebug = Utils.castView(view, R.id.ignore_tv_debug, "field 'ignoreTvDebug'", TextView.class);
    viewIgnoreTvDebug = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. onViewClicked
    // receives the clicked view v and has to tell the nine views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unistall_tv_debug, "field 'unistallTvDebug' and method 'onViewClicked'");
    target.unistallTvDebug = Utils.castView(view, R.id.unistall_tv_debug, "field 'unistallTvDebug'", TextView.class);
    viewUnistallTvDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_debug, "field 'cardviewDebug' and method 'onViewClicked'");
    target.cardviewDebug = Utils.castView(view, R.id.cardview_debug, "field 'cardviewDebug'", CardView.class);
    viewCardviewDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore_tv_unknow_source, "field 'ignoreTvUnknowSource' and method 'onViewClicked'");
    target.ignoreTvUnknowSource = Utils.castView(view, R.id.ignore_tv_unknow_source, "field 'ignoreTvUnknowSource'", TextView.class);
    viewIgnoreTvUnknowSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unistall_tv_unknow_source, "field 'unistallTvUnknowSource' and method 'onViewClicked'");
    target.unistallTvUnknowSource = Utils.castView(view, R.id.unistall_tv_unknow_source, "field 'unistallTvUnknowSource'", TextView.class);
    viewUnistallTvUnknowSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_unknow_source, "field 'cardviewUnknowSource' and method 'onViewClicked'");
    target.cardviewUnknowSource = Utils.castView(view, R.id.cardview_unknow_source, "field 'cardviewUnknowSource'", CardView.class);
    viewCardviewUnknowSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore_tv_clipboard, "field 'ignoreTvClipboard' and method 'onViewClicked'");
    target.ignoreTvClipboard = Utils.castView(view, R.id.ignore_tv_clipboard, "field 'ignoreTvClipboard'", TextView.class);
    viewIgnoreTvClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unistall_tv_clipboard, "field 'unistallTvClipboard' and method 'onViewClicked'");
    target.unistallTvClipboard = Utils.castView(view, R.id.unistall_tv_clipboard, "field 'unistallTvClipboard'", TextView.class);
    viewUnistallTvClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_clipboard, "field 'cardviewClipboard' and method 'onViewClicked'");
    target.cardviewClipboard = Utils.castView(view, R.id.cardview_clipboard, "field 'cardviewClipboard'", CardView.class);
    viewCardviewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recycleview_card is only stored. It gets no listener and so has no view* field.
    target.recycleview_card = Utils.findRequiredViewAsType(source, R.id.recycleview_card, "field 'recycleview_card'", CardView.class);
    // These two ids are not stored in the activity. Only the click routing to onViewOnclick ties
    // them to it.
    view = Utils.findRequiredView(source, R.id.tv_appmanager, "method 'onViewOnclick'");
    viewTvAppmanager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore_img, "method 'onViewOnclick'");
    viewIgnoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtRishActivity target = this.target;
    // A null target means unbind already ran. A second call throws instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else is cleared, so a repeated call is rejected even if
    // clearing below stops partway.
    this.target = null;

    target.mToolbar = null;
    target.mLlTop = null;
    target.mFlRecommend = null;
    target.mRecyclerViewScroll = null;
    target.mTextViewVirusCount = null;
    target.mTextViewprivacyCount = null;
    target.full_scan = null;
    target.mNestedScrollView = null;
    target.ignoreTvDebug = null;
    target.unistallTvDebug = null;
    target.cardviewDebug = null;
    target.ignoreTvUnknowSource = null;
    target.unistallTvUnknowSource = null;
    target.cardviewUnknowSource = null;
    target.ignoreTvClipboard = null;
    target.unistallTvClipboard = null;
    target.cardviewClipboard = null;
    target.recycleview_card = null;

    // Listeners are removed through the stored views, not the activity fields. Those fields were
    // nulled just above and do not include tv_appmanager or ignore_img.
    viewIgnoreTvDebug.setOnClickListener(null);
    viewIgnoreTvDebug = null;
    viewUnistallTvDebug.setOnClickListener(null);
    viewUnistallTvDebug = null;
    viewCardviewDebug.setOnClickListener(null);
    viewCardviewDebug = null;
    viewIgnoreTvUnknowSource.setOnClickListener(null);
    viewIgnoreTvUnknowSource = null;
    viewUnistallTvUnknowSource.setOnClickListener(null);
    viewUnistallTvUnknowSource = null;
    viewCardviewUnknowSource.setOnClickListener(null);
    viewCardviewUnknowSource = null;
    viewIgnoreTvClipboard.setOnClickListener(null);
    viewIgnoreTvClipboard = null;
    viewUnistallTvClipboard.setOnClickListener(null);
    viewUnistallTvClipboard = null;
    viewCardviewClipboard.setOnClickListener(null);
    viewCardviewClipboard = null;
    viewTvAppmanager.setOnClickListener(null);
    viewTvAppmanager = null;
    viewIgnoreImg.setOnClickListener(null);
    viewIgnoreImg = null;
  }
}
