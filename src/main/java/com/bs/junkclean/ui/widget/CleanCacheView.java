/*
 * A compound header view for cleaning results, inflated from view_clean_cache and bound to its
 * child views by ButterKnife. updateCleanInfo splits a formatted byte size into a numeric part and
 * a letter unit and writes them to two TextViews. animateCleanSize later parses that numeric text
 * and counts it down to zero. startScanAnimation spins two images and starts the embedded
 * ConfettiView. The size and scan animators are kept in fields so onDetachedFromWindow can cancel
 * them.
 */
package com.bs.junkclean.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

import app.ads.StringUtils;
import app.ads.FileUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CleanCacheView extends RelativeLayout {
    @BindView(R.id.rl_toolbar)
    Toolbar mRlToolbar;
    @BindView(R.id.iv_scan_fan)
    ImageView mIvScanFan;
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_clean_size)
    TextView mTvCleanSize;
    @BindView(R.id.tv_clean_unit)
    TextView mTvCleanUnit;
    @BindView(R.id.fl_header)
    FrameLayout mFlHeader;
    @BindView(R.id.tv_scan_finish_rate)
    TextView mTvScanFinishRate;
    @BindView(R.id.bootom_img)
    ImageView mBootomImg;
    @BindView(R.id.cv)
    ConfettiView mCv;
    /**
     * Holds the running countdown so a repeated animateCleanSize call or a detach can cancel it.
     */
    ValueAnimator sizeAnimator;
    private AnimatorSet scanAnimator;

    private Context mContext;

    public CleanCacheView(Context context) {
        this(context, null);
    }

    public CleanCacheView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CleanCacheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.view_clean_cache, this);
        // Binding runs after inflation because the bound ids exist only once view_clean_cache is
        // attached under this view.
        ButterKnife.bind(this,inflate);
    }

    public void updateCleanInfo(String selected, long size) {
        // Shows the clean_up string alone when selected is empty, otherwise appends ":" and
        // selected.
        mTvScanFinishRate.setText(getResources().getText(R.string.clean_up) + (StringUtils.isEmpty(selected) ? "" : (":" + selected)));
        String text = FileUtils.formatSize(size);
        char[] chars = text.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Keeps only ASCII letters as the unit; if the formatted text were "12.5M", the unit
        // becomes "M" and the remaining text "12.5".
        for (char c : chars) {
            if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                sb.append(c);
            }
        }
        String unit = sb.toString();
        text = text.replaceAll("[a-zA-Z]", "");
        mTvCleanSize.setText(text);
        // A unit without a B gets one appended, so "M" becomes "MB", while "MB" or "B" stays
        // unchanged.
        if (!unit.contains("B")) {
            unit += "B";
        }
        mTvCleanUnit.setText(unit + " | " + mContext.getResources().getString(R.string.trash));
    }

    /**
     * 开启扫描动画
     */
    public void startScanAnimation() {
        // Both images turn a full 0 to 360 degrees and restart without end, so they spin until
        // scanAnimator is cancelled.
        ObjectAnimator ctfScanning = ObjectAnimator.ofFloat(mIvScanFan, "rotation",
                0f, 360f);
        ObjectAnimator ctfScanning2 = ObjectAnimator.ofFloat(mIvProgress, "rotation",
                0f, 360f);

        ctfScanning.setRepeatMode(ObjectAnimator.RESTART);
        ctfScanning.setRepeatCount(ObjectAnimator.INFINITE);
        ctfScanning2.setRepeatMode(ObjectAnimator.RESTART);
        ctfScanning2.setRepeatCount(ObjectAnimator.INFINITE);


        AnimatorSet set = new AnimatorSet();
        // The duration set on the AnimatorSet applies to both children, giving one turn per 1500
        // ms, and the linear interpolator keeps the speed constant.
        set.setDuration(1500);
        set.playTogether(ctfScanning, ctfScanning2);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        scanAnimator = set;
        mCv.startAnim();

    }

    public void animateCleanSize() {
        CharSequence text = mTvCleanSize.getText();
        // Expects mTvCleanSize to hold only a number, as updateCleanInfo leaves it; text that
        // parseFloat cannot read throws NumberFormatException.
        float end = Float.parseFloat(text.toString());
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        // Animates from the shown value down to 0 over 2000 ms after a 200 ms delay; each frame
        // rewrites the text through updateSizeText.
        sizeAnimator = ValueAnimator.ofFloat(end, 0f);
        sizeAnimator.setStartDelay(200);
        sizeAnimator.setTarget(mTvCleanSize);
        sizeAnimator.setDuration(2000);
        sizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateSizeText(animation);
            }
        });
        sizeAnimator.start();
    }

    private void updateSizeText(ValueAnimator animation) {
        // Locale.US forces "." as the decimal separator, so a value such as 3.14159 shows as
        // "3.14" and stays readable by a later parseFloat.
        DecimalFormat format = new DecimalFormat("0.00",
                new DecimalFormatSymbols(Locale.US));
        float value = (float) animation.getAnimatedValue();
        mTvCleanSize.setText(format.format(value));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels both animators before the view leaves the window so their updates stop touching
        // detached views.
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
