/*
 * Connects an AtRiskItemViewHolder to the seven views of its row and later releases them. The
 * constructor fills each holder field by looking up its id in the source view, and unbind nulls
 * the same fields again. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's class name plus "_ViewBinding" and creates it.
 */
package com.bs.antivirus.ui.antivirus.adapter.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class AtRiskItemViewBinder$AtRiskItemViewHolder_ViewBinding implements Unbinder {
  private AtRiskItemViewBinder.AtRiskItemViewHolder target;

  @UiThread
  public AtRiskItemViewBinder$AtRiskItemViewHolder_ViewBinding(AtRiskItemViewBinder.AtRiskItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a broken layout fails when the holder is created.
    target.mIvAppLogo = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIvAppLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'mTvAppName'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.mTextViewDescription_antivirus = Utils.findRequiredViewAsType(source, R.id.description_antivirus, "field 'mTextViewDescription_antivirus'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content'", RelativeLayout.class);
    target.mTextViewIgnore = Utils.findRequiredViewAsType(source, R.id.ignore_tv, "field 'mTextViewIgnore'", TextView.class);
    target.mTextViewUninstall = Utils.findRequiredViewAsType(source, R.id.unistall_tv, "field 'mTextViewUninstall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtRiskItemViewBinder.AtRiskItemViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppLogo = null;
    target.mTvAppName = null;
    target.descriptionTv = null;
    target.mTextViewDescription_antivirus = null;
    target.content = null;
    target.mTextViewIgnore = null;
    target.mTextViewUninstall = null;
  }
}
