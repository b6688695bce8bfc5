/*
 * Binds WelcomeActivity's views. The constructor looks up each field's view by id in the given
 * root, assigns it to the activity, and wires the start button to onViewClick; unbind clears
 * everything again. The constructor must run first, and unbind may run only once, because it nulls
 * the target and throws IllegalStateException on a second call. The start button's view is kept in
 * its own field so unbind can remove its click listener.
 */
package com.bs.antivirus.ui.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View startButtonView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type. A layout that drops one of these ids therefore fails as
    // soon as it is bound.
    target.tvAwDes = Utils.findRequiredViewAsType(source, R.id.tv_aw_des, "field 'tvAwDes'", TextView.class);
    target.tvPathTitle = Utils.findRequiredViewAsType(source, R.id.tv_path_title, "field 'tvPathTitle'", TextView.class);
    target.mIvAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.centerLinearLayout = Utils.findRequiredViewAsType(source, R.id.center_lin, "field 'centerLinearLayout'", LinearLayout.class);
    // The start button is first fetched as a plain View, so the same reference can be cast into
    // the field and also given the click listener. The description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'start_btn' and method 'onViewClick'");
    target.start_btn = Utils.castView(view, R.id.start_btn, "field 'start_btn'", Button.class);
    startButtonView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been processed on the main thread, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTextViewPrivacyContent = Utils.findRequiredViewAsType(source, R.id.privacy_content, "field 'mTextViewPrivacyContent'", TextView.class);
    target.mTextViewCheckAgreement = Utils.findRequiredViewAsType(source, R.id.check_textagreement, "field 'mTextViewCheckAgreement'", TextView.class);
    target.mTextViewCheckPrivacy = Utils.findRequiredViewAsType(source, R.id.check_textprivacy, "field 'mTextViewCheckPrivacy'", TextView.class);
    target.mRelativeLayoutPrivacyRl = Utils.findRequiredViewAsType(source, R.id.privacy_rl, "field 'mRelativeLayoutPrivacyRl'", RelativeLayout.class);
    target.mCheckBoxPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy_check, "field 'mCheckBoxPrivacy'", CheckBox.class);
    target.mCheckBoxTerm = Utils.findRequiredViewAsType(source, R.id.term_check, "field 'mCheckBoxTerm'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later unbind fail at the check above.
    this.target = null;

    target.tvAwDes = null;
    target.tvPathTitle = null;
    target.mIvAppLogo = null;
    target.mRlRootLayout = null;
    target.centerLinearLayout = null;
    target.start_btn = null;
    target.mTextViewPrivacyContent = null;
    target.mTextViewCheckAgreement = null;
    target.mTextViewCheckPrivacy = null;
    target.mRelativeLayoutPrivacyRl = null;
    target.mCheckBoxPrivacy = null;
    target.mCheckBoxTerm = null;

    // The anonymous listener holds the activity through the final target parameter. Removing it
    // leaves the button view with no reference back to the activity.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
