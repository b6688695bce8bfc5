/*
 * Shows a bottom-aligned row of four app icons that rise together during a scan animation, then
 * restart with the next four apps. Callers pass package names through setPks and then call
 * startAnim. startAnim fills the row from the list, advancing a shared cursor, and starts an
 * endlessly repeating 0-to-80dp animator whose updates set each icon's bottom margin. On each
 * repeat the row is rebuilt from the next names. Icon loads are tracked as disposables and, with
 * the animator, are released when the view is detached.
 */
package com.bs.antivirus.widget.antivirus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bs.common.utils.AppsManager;

import app.ads.DensityUtil;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AntivirusScanAppView extends LinearLayout {
    /**
     * Number of icon slots in the row; init fills mImageViews with this many reusable ImageViews,
     * and generateView reads exactly these indices.
     */
    private static final int ITEM_NUM = 4;
    private Context mContext;
    private List<String> mPks;
    private List<ImageView> mImageViews = new ArrayList<>(ITEM_NUM);
    private ValueAnimator mValueAnimator;
    private boolean mAnimRun;
    private int mWidth;
    private int mHeight;
    /**
     * Cursor into mPks that keeps counting across rebuilds, so each new row continues where the
     * last one stopped; it is wrapped by modulo when read.
     */
    private int mPos = 0;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Length in milliseconds of one rise; each repeat of this period triggers a row rebuild.
     */
    private int mAnimDurationTime = 1400;

    public AntivirusScanAppView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AntivirusScanAppView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AntivirusScanAppView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        for (int i = 0; i < ITEM_NUM; i++) {
            mImageViews.add(new ImageView(mContext));
        }
        // Animated values run from 0 to 80dp converted to pixels and serve directly as each icon's
        // bottom margin.
        mValueAnimator = ValueAnimator.ofInt(0, DensityUtil.dip2px(mContext, 80.0F));
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setDuration(mAnimDurationTime);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setTarget(this);
    }

    /**
     * 生成view显示
     */
    private void generateView() {
        // With a null or empty list the existing children are left in place and the cursor does
        // not move.
        if (mPks == null || mPks.size() <= 0) {
            return;
        }

        removeAllViews();

        for (int i = 0; i < ITEM_NUM; i++) {
            ImageView imageView = mImageViews.get(i);
            // A view can have only one parent, so a reused icon is detached before addView below.
            if (imageView != null && imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }

            if (imageView == null) {
                imageView = new ImageView(mContext);
            }

            // With 6 names and mPos at 4, the row shows names 4, 5, 0 and 1. With fewer than four
            // names, icons repeat within the row.
            int pos = mPos % mPks.size();
            // The returned disposable is kept so the icon load can be disposed when the view
            // detaches.
            Disposable subscription = AppsManager.getInstance().loadIconInto(mPks.get(pos),
                    imageView);

            addSubscription(subscription);
            mPos++;

            addView(imageView);

            // addView without explicit params gives the child LinearLayout params, which makes
            // this cast hold.
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.weight = 1;
            layoutParams.width = DensityUtil.dip2px(mContext, 40.0F);
            layoutParams.height = DensityUtil.dip2px(mContext, 40.0F);
            layoutParams.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 加入订阅者列表
     */
    protected void addSubscription(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        // Created lazily; onDetachedFromWindow sets it back to null, so later loads start a fresh
        // container.
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(subscription);
    }

    public List<String> getPks() {
        return mPks;
    }

    public void setPks(List<String> pks) {
        mPks = pks;
    }

    public void startAnim() {
        generateView();

        // onDetachedFromWindow nulls the animator, so it is rebuilt here with the same settings
        // that init uses.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(0, DensityUtil.dip2px(mContext, 80.0F));
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setDuration(mAnimDurationTime);
            mValueAnimator.setInterpolator(new LinearInterpolator());
        }

        mValueAnimator.addUpdateListener(animation -> {
            // stopAnim clears mAnimRun, which turns any later update into a no-op.
            if (!mAnimRun) {
                return;
            }

            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                // Every child gets the same margin, so the whole row rises by up to 80dp and drops
                // back to 0 when the animator restarts.
                layoutParams.bottomMargin = 1 * (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimRun && mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Swaps in the next four icons at the moment the margins reset to 0.
                generateView();
            }
        });
        mValueAnimator.setTarget(AntivirusScanAppView.this);
        mValueAnimator.start();
        mAnimRun = true;
    }

    public void stopAnim() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.end();
        }
        // Cleared after stopping, so callbacks still in flight are ignored.
        mAnimRun = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mWidth = this.getWidth();
        mHeight = this.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For AT_MOST and EXACTLY specs the view takes the full spec size, so wrap_content fills
        // the available space. For UNSPECIFIED it falls back to the suggested minimum.
        int width = getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops any icon loads still pending for this view.
        if (this.mCompositeDisposable != null && !this.mCompositeDisposable.isDisposed()) {
            this.mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;

        // Cancelling here and dropping the reference means the next startAnim builds a new
        // animator.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator = null;
    }

    /**
     * Returns the spec size unless the mode is UNSPECIFIED. For example, AT_MOST 300px gives 300,
     * while UNSPECIFIED gives size.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
