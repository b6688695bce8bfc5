/*
 * ButterKnife binding that fills the three annotated view fields of IconSlideViewLayout from the
 * inflated layout and clears them again on unbind.
 */
package com.bs.boost.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class IconSlideViewLayout_ViewBinding implements Unbinder {
	private IconSlideViewLayout target;

	@UiThread
	public IconSlideViewLayout_ViewBinding(IconSlideViewLayout target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if a view id is missing or the view has the wrong type.
		target.viewConfettiview = Utils.findRequiredViewAsType(source, R.id.view_confettiview, "field 'viewConfettiview'", IconSlideView.class);
		target.ivAbaisSocket = Utils.findRequiredViewAsType(source, R.id.iv_abais_socket, "field 'ivAbaisSocket'", ImageView.class);
		target.tvAbaisBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abais_boosttext, "field 'tvAbaisBoosttext'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		IconSlideViewLayout target = this.target;
		// A second unbind throws, since the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewConfettiview = null;
		target.ivAbaisSocket = null;
		target.tvAbaisBoosttext = null;
	}
}
