/*
 * Wraps one drawable as a centred 40dp square image on a round gray background, used as the moving
 * badge in the icon slide animation. The constructors build nothing; each setDrawable call stores
 * the drawable and rebuilds the child.
 */
package com.bs.boost.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bs.antivirus.R;

import app.ads.DensityUtil;

public class BgFrameLayout extends FrameLayout {
	private Drawable drawable;

	public BgFrameLayout(@NonNull Context context) {
		this(context, null);
	}

	public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void init(Context context) {
		// Clearing first means repeated setDrawable calls replace the image instead of stacking a
		// new one each time.
		removeAllViews();
		ImageView im = new ImageView(context);
		addView(im);
		// Read only after addView, which gives the child default FrameLayout params; a freshly
		// built ImageView has none, so this cast needs that order.
		final FrameLayout.LayoutParams imLp = (FrameLayout.LayoutParams) im.getLayoutParams();
		im.setScaleType(ImageView.ScaleType.FIT_XY);
		im.setImageDrawable(drawable);
		imLp.height = DensityUtil.dip2px(context, 40);
		imLp.width = imLp.height;
		imLp.gravity = Gravity.CENTER;
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_cir_gray));
	}

	public void setDrawable(Drawable drawable, Context context) {
		this.drawable = drawable;
		init(context);
	}
}
