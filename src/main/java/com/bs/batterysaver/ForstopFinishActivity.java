/*
 * Runs the battery-saver finish screen as a chain of animations that ends in a recommendation
 * card. initData starts the check-mark animation. When it ends, a 1000 ms delay runs an 800 ms set
 * that shrinks the star background and slides it and the label into one row near the top. The end
 * of that set calls showResult, which writes a random "enabled" time, reveals one recommended
 * function and binds its callbacks. start() launches the screen and then shows the ad it was
 * given, and leaving with back shows a separate exit ad.
 */
package com.bs.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.ui.widget.RecommendFinishFunctionView;
import com.bs.junkclean.ui.activity.JunkCleanActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.SpecialPermission;

import app.ads.DateTimeUtils;
import app.ads.DensityUtil;
import app.ads.FirebaseEventLogger;
import app.ads.PrefsHelper;
import app.ads.RecommendListenerAdapter;
import app.ads.ScreenSettings;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.Random;

/**
 * 停止耗电应用---清理完成界面
 */

public class ForstopFinishActivity extends SimpleActivity {
    @BindView(R.id.cv_check)
    CheckView mCvCheck;
    @BindView(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @BindView(R.id.tv_no_trash)
    TextView mTvNoTrash;
    @BindView(R.id.stars_twinkle_bg)
    RelativeLayout mStarsTwinkleView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_recommend)
    RecommendFinishFunctionView mFlRecommend;


    /**
     * Targets of the final row: the stars' visible top sits topOffsetDp below the status-bar
     * offset, gapDp separates stars from label, the stars end at smallScale and the label at
     * largeScale.
     */
    private int topOffsetDp = 64;
    private int gapDp = 40;
    private float smallScale = 0.3f;
    private float largeScale = 1f;
    private String pageId = "电池管理清理结束界面";

    public static void start(Context context, AdFullControl adFullControl) {
        // A null control falls back to AdFullControl.DefaultNoFull so that showAd() below always
        // has a receiver.
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        Intent intent = new Intent(context, ForstopFinishActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        adFullControl.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forstop_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this,activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.battery_saver),mToolbar,this);

        mCvCheck.check();
        mCvCheck.setEndListener(new CheckView.OnEndListener() {

            @Override
            public void onEnd() {
                // Waits one second after the check mark finishes. The animator is only built here,
                // after layout, because it reads on-screen positions and sizes.
                mCvCheck.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet animatorSet = createStarsAnimator();
                        animatorSet.start();
                        // The listener is added after start() and still catches the end, since the
                        // set runs over later frames. Only onAnimationEnd acts, leading to
                        // showResult.
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showResult();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }, 1000);
            }
        });

        // The label is replaced only when the intent carries the "clean_data_size" extra. The text
        // is then the value read under JunkCleanActivity.cleanDataSizeKey plus the cleaned string.
        if (getIntent().getStringExtra("clean_data_size") != null) {
            mTvNoTrash.setText(getIntent().getStringExtra(JunkCleanActivity.cleanDataSizeKey) + " " + getResources().getString(R.string.cleaned));
        }

    }



    /**
     * Brightness and timeout first request the write-settings special permission, and they change
     * the setting and drop the card only when it is granted. Auto-sync is turned off at once. Each
     * onShow stores a preference flag under its own key.
     */
    private void bindRecommendCallbacks() {
        // 屏幕亮度 callback
        mFlRecommend.setScreenBrightnessCallBack(new RecommendListenerAdapter() {
            @Override
            public void onRecommend(final RecommendFunctionBean bean) {
                SpecialPermission.with(ForstopFinishActivity.this).writeSetting().onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        mFlRecommend.removeFunction(bean);
                        ScreenSettings.enableAutoBrightness();
                    }
                }).start();
            }

            @Override
            public void onShow() {
                super.onShow();
                PrefsHelper.putBoolean("SCREEN_BRIGHTNESS", true);
            }
        });

        // 亮屏时间 callback
        mFlRecommend.setScreenTimeOutCallBack(new RecommendListenerAdapter() {
            @Override
            public void onRecommend(final RecommendFunctionBean bean) {
                SpecialPermission.with(ForstopFinishActivity.this).writeSetting().onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        mFlRecommend.removeFunction(bean);
                        ScreenSettings.setDefaultScreenTimeout();
                    }
                }).start();
            }

            @Override
            public void onShow() {
                super.onShow();
                PrefsHelper.putBoolean("SCREEN_TIMEOUT", true);
            }
        });

        // 关闭自动同步 callback
        mFlRecommend.setScreenAutoSyncCallBack(new RecommendListenerAdapter() {
            @Override
            public void onRecommend(final RecommendFunctionBean bean) {
                mFlRecommend.removeFunction(bean);
                ScreenSettings.setAutoSync(false);
            }

            @Override
            public void onShow() {
                super.onShow();
                PrefsHelper.putBoolean("AUTO_SYNC", true);
            }
        });
    }

    private AnimatorSet createStarsAnimator() {
        int statusBarHeight = DensityUtil.dip2px(activity, 0);
        int[] startLocation = new int[2];
        // Positions are screen coordinates read before any translation. The values below are the
        // distances from there to the targets.
        mStarsTwinkleView.getLocationOnScreen(startLocation);
        int startX = startLocation[0];
        int startY = startLocation[1];

        int[] textLocation = new int[2];
        mTvNoTrash.getLocationOnScreen(textLocation);
        int textX = textLocation[0];
        int textY = textLocation[1];
        // Scaling pivots on the view's center, so height h shrunk to 0.3 leaves (h - 0.3h) / 2
        // empty above the visible top. Adding that margin and translating by the negative puts the
        // stars' visible top at statusBarHeight + topOffsetDp.
        float transStartY = startY - statusBarHeight - DensityUtil.dip2px(activity, topOffsetDp) + ((mStarsTwinkleView.getHeight() - (mStarsTwinkleView.getHeight() * smallScale)) / 2);
        // Aligns the label's center with the shrunken stars' center. Its top ends at
        // statusBarHeight + topOffsetDp + 0.3h/2 - labelHeight/2.
        float transTextY = textY - statusBarHeight - DensityUtil.dip2px(activity, topOffsetDp) - ((mStarsTwinkleView.getHeight() * smallScale) / 2) + (mTvNoTrash.getHeight() * largeScale) / 2;

        // Left edge of the row (stars, gap, label) centred in the root width, taking the root's
        // left as screen x 0. For example, width 1080, stars 300 wide, label 400 and gap 120 px
        // give (1080 - 90 - 400 - 120) / 2 = 235. Shifting 35 dp (105 px at density 3) further
        // left gives 130.
        float baseX = (mRlRootLayout.getWidth() - (mStarsTwinkleView.getWidth() * smallScale) - (mTvNoTrash.getWidth() * largeScale) - DensityUtil.dip2px(activity, gapDp)) / 2;
        baseX = baseX - DensityUtil.dip2px(activity, 35);
        // Like the Y case, this subtracts the centre-pivot margin, here taken from the view's
        // height, and then 25 dp more.
        float transStartX = baseX - startX - ((mStarsTwinkleView.getHeight() - (mStarsTwinkleView.getHeight() * smallScale)) / 2);
        transStartX = transStartX - DensityUtil.dip2px(activity, 25);
        // Puts the label's left edge right after the shrunken stars plus the gap. In the example
        // above that is 130 + 90 + 120 = 340 px.
        float transTextX = baseX + (mStarsTwinkleView.getWidth() * smallScale) + DensityUtil.dip2px(activity, gapDp) - textX;

        ObjectAnimator startTransX = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationX", 0, transStartX);
        ObjectAnimator startTransY = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationY", 0, -transStartY);
        ObjectAnimator startScaleX = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleX", 1, smallScale);
        ObjectAnimator startScaleY = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleY", 1, smallScale);

        ObjectAnimator textTransX = ObjectAnimator.ofFloat(mTvNoTrash, "translationX", 0, transTextX);
        ObjectAnimator textTransY = ObjectAnimator.ofFloat(mTvNoTrash, "translationY", 0, -transTextY);
        ObjectAnimator textScaleX = ObjectAnimator.ofFloat(mTvNoTrash, "scaleX", 1, largeScale);
        ObjectAnimator textScaleY = ObjectAnimator.ofFloat(mTvNoTrash, "scaleY", 1, largeScale);

        AnimatorSet animatorSet = new AnimatorSet();
        // All eight animators play together over the shared 800 ms. The label scales from 1 to
        // largeScale, which is also 1, so only its position changes.
        animatorSet.play(startTransX).with(startTransY).with(startScaleX).with(startScaleY).with(textTransX).with(textTransY).with(textScaleX).with(textScaleY);
        animatorSet.setDuration(800);
        return animatorSet;
    }

    private void showResult() {
        Random random = new Random();
        // nextInt(120) yields 0 to 119, so the text shows a random 30 to 149 minutes.
        int showMinutes = random.nextInt(120) + 30;
        String time = DateTimeUtils.formatMinutes(showMinutes);
        String content = getResources().getString(R.string.enabled) + " " + time;
        mTvNoTrash.setText(content);

        mFlRecommend.setVisibility(View.VISIBLE);
        //show recommend card
        mFlRecommend.showFunctions(1);
        bindRecommendCallbacks();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Logs pageId as an event each time the screen resumes, including the return from a
        // permission prompt.
        FirebaseEventLogger.getInstance(activity).logSimpleEvent(pageId);
    }

    @Override
    public void onBackPressed() {
        // While the card shows its close control, back dismisses the card and stays on the screen.
        // Otherwise the activity finishes and the exit ad is shown.
        if (mFlRecommend.isCloseVisible()) {
            mFlRecommend.dismissWithAnimation();
        } else {
            super.onBackPressed();
            AdFullControl.ForceStopFinishExitFull.showAd();

        }
    }
}
