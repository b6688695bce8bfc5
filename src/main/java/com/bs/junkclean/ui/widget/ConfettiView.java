/*
 * Animates paper images that fly from random spots toward the centre of this view. startAnim adds
 * paperCount papers at once and then posts message 890, and each handled message adds one more
 * paper and posts the next after 100 ms while mCount is under 100. Each paper rotates once and
 * moves to the centre over 2000 ms, and is then removed and its counter decremented. Detached
 * ImageViews are kept in paperViews and reused. The spawn area starts at the screen size and
 * becomes the view size once onSizeChanged runs.
 */
package com.bs.junkclean.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bs.antivirus.R;

import app.ads.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Confetti View
 * 彩纸动画
 */

public class ConfettiView extends FrameLayout {

	/**
	 * Set in onLayout; animatePaper uses half of each as the centre that papers fly to.
	 */
	private int               width;
	private int               height;

	private Random random;
	private Context mContext;

	/**
	 * Upper bounds for random start positions; they must stay positive because Random.nextInt
	 * throws for a bound of zero or less.
	 */
	private int areaWidth;
	private int areaHeight;

	private int paperCount = 5;
	/**
	 * Increments when a paper is added and decrements when its animation ends, so it counts papers
	 * in flight and also rotates through the three drawables.
	 */
	private int mCount     = 0;
	private boolean running = true;

	/**
	 * Pool of every ImageView ever created; a view whose parent is null has been removed and can
	 * be reused.
	 */
	private List<ImageView> paperViews = new ArrayList<>();

	public ConfettiView(@NonNull Context context,
							  @Nullable AttributeSet attrs,
							  @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		init(context);
	}

	public ConfettiView(@NonNull Context context) {
		this(context, null);
	}

	public ConfettiView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.ConfettiView);
		// paperCount is fixed at 5 here whatever the XML sets, and the TypedArray is recycled
		// without being read.
		paperCount = 5;
		Log.e("ConfettiView", "initPaperCount: ---------->" + paperCount);
		typedArray.recycle();
	}

	private void init(Context context) {
		mContext = context;
		//view size
		areaWidth = DisplayUtils.getScreenWidth(context);
		areaHeight = DisplayUtils.getScreenHeight(context);
		// Fallbacks of 480 and 800 keep the nextInt bounds positive when the screen size reads as
		// zero or negative.
		if (areaWidth <= 0) {
			areaWidth = 480;
		}
		if (areaHeight <= 0) {
			areaHeight = 800;
		}
		random = new Random();
	}

	private void launchPapers() {
		for(int i=0;i<paperCount;i++){
			addPaperView();
		}
		// Starts the handler loop that keeps adding papers after the first batch.
		mHandler.sendEmptyMessage(890);
	}

	private void addPaperView() {

		boolean isReuse = false;
		ImageView paperView = null;
		for (ImageView view : paperViews) {
			if (view.getParent()==null) {
				isReuse = true;
				paperView = view;
				break;
			}
		}
		if (!isReuse) {
			paperView = new ImageView(mContext);
			paperViews.add(paperView);
		}
		final ImageView view = paperView;
		// addView gives the child FrameLayout layout params, which makes the cast on the next line
		// valid.
		addView(view);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		int x = random.nextInt(areaWidth);
		int y = random.nextInt(areaHeight);
		// Start position is set through margins, so translation in animatePaper measures the
		// offset from that point.
		layoutParams.setMargins(x,y,0,0);
		layoutParams.height = 100;
		layoutParams.width = 100;

		// mCount % 3 cycles the drawables: counts 0, 3, 6 get paper, 1, 4, 7 get paper_b, the rest
		// paper_c.
		if (mCount % 3 == 0) {
			view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paper));
		} else if (mCount % 3 == 1) {
			view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paper_b));
		} else {
			view.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paper_c));
		}
		animatePaper(view,x,y);
		mCount++;
	}

	private void animatePaper(final ImageView view,int offX,int offY) {
		int w = width/2;
		int h = height/2;
		// The end translation is the centre minus the start offset; in a 1080 by 1920 view, a
		// paper at 200, 300 moves 340 and 660 to reach 540, 960.
		float end_x = w-offX;
		float end_y = h-offY;
		view.setPivotX(end_x);
		view.setPivotY(end_y);
		PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", 0f, end_x);
		PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", 0f, end_y);
		PropertyValuesHolder z = PropertyValuesHolder.ofFloat("rotation", 0f, 360f);
		ObjectAnimator scanning = ObjectAnimator.ofPropertyValuesHolder(view,x,y,z)
				.setDuration(2000);
		scanning.setInterpolator(new LinearInterpolator());
		scanning.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the view clears its parent, which returns it to the reusable pool for
				// addPaperView.
				removeView(view);
				mCount--;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		scanning.start();
	}

	/**
	 * AT_MOST and EXACTLY both take the size from the spec, while UNSPECIFIED falls back to the
	 * suggested minimum.
	 */
	public static int getDefaultSize(int size,int measureSpec){
		int result=size;
		int spec_mode = MeasureSpec.getMode(measureSpec);
		int spec_size = MeasureSpec.getSize(measureSpec);
		switch (spec_mode){
			case MeasureSpec.AT_MOST:
			case MeasureSpec.EXACTLY:
				result=spec_size;
				break;
			case MeasureSpec.UNSPECIFIED:
				result=size;
				break;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super measures the children first; the dimensions set afterwards replace only this
		// view's own size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = getSuggestedMinimumWidth();
		int width = getDefaultSize(size, widthMeasureSpec);
		int height = getDefaultSize(
				getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width,height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//view size
		areaWidth = getWidth();
		areaHeight = getHeight();
		if (areaWidth <= 0) {
			areaWidth = 480;
		}
		if (areaHeight <= 0) {
			areaHeight = 800;
		}
	}


	public void startAnim() {
		launchPapers();
	}

	/**
	 * Created without a Looper argument, this Handler uses the looper of the thread that builds
	 * the view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 890) {
				addPaperView();
				// With one paper added every 100 ms and each removed after 2000 ms, about 25 stay
				// in flight, so the count of 100 bounds the loop only if removals lag.
				if (mCount < 100){
					mHandler.sendEmptyMessageDelayed(890, 100);
					running = false;
				}
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// Dropping pending 890 messages stops new papers from being added once the view is
		// detached.
		mHandler.removeMessages(890);
		super.onDetachedFromWindow();
	}
}
