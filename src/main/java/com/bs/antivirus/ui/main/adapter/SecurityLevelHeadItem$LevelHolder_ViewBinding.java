/*
 * Attaches the header views of the security-level list (the percentage text, the title, the title
 * bar and the level gauge) by ID lookup, and clears them on unbind.
 */
package com.bs.antivirus.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.securitylevel.SecurityLevelView;

public class SecurityLevelHeadItem$LevelHolder_ViewBinding implements Unbinder {
  private SecurityLevelHeadItem.LevelHolder target;

  /**
   * Each lookup throws when the layout lacks the ID or holds a different view type there;
   * levelView must be a SecurityLevelView for the cast to succeed.
   */
  @UiThread
  public SecurityLevelHeadItem$LevelHolder_ViewBinding(SecurityLevelHeadItem.LevelHolder target,
      View source) {
    this.target = target;

    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'levelView'", SecurityLevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityLevelHeadItem.LevelHolder target = this.target;
    // The null check makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressTv = null;
    target.title = null;
    target.titleRl = null;
    target.levelView = null;
  }
}
