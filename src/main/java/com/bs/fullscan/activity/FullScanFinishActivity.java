/*
 * Shows the screen that follows a finished full scan: a check view animates, then the stars block
 * and the result text shrink and slide into one row near the top, and the ad container slides into
 * view. Entry goes through start, which opens the screen and then asks the given ad control to
 * show its ad. The static scheduleCheckAnimation and playMergeAnimation methods let code outside
 * the class run those private steps. playMergeAnimation reveals the ad only once the merge
 * animation ends. Picks from the recommend list run a per-type action and may launch an intent
 * behind a storage permission request.
 */
package com.bs.fullscan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bs.antivirus.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.main.activity.MainActivity;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.FunRecommendLayout;
import com.bs.antivirus.widget.clean.StarsTwinkleView;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.ui.widget.RecommendFinishFunctionView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.ads.CheckAnimationRunnable;
import app.ads.DensityUtil;
import app.ads.FirebaseEventLogger;
import app.ads.FullScanEndListener;
import app.ads.IntentUtil;
import app.ads.PrefsHelper;
import app.ads.SdCardFileObserver;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.List;

public class FullScanFinishActivity extends SimpleActivity implements FunRecommendLayout.Listener {

  @BindView(R.id.stars_twinkle_bg)
  RelativeLayout mStarsTwinkleView;
  @BindView(R.id.stars)
  StarsTwinkleView mStars;
  @BindView(R.id.cv_check)
  CheckView mCvCheck;
  @BindView(R.id.tv_scan_all_safe)
  TextView mTvScanAllSafe;
  @BindView(R.id.tv_scan_all_safe_text)
  TextView mTvScanAllSafeText;
  @BindView(R.id.ll_ad)
  FrameLayout mLlAd;

  @BindView(R.id.rl_root_layout)
  RelativeLayout mRlRootLayout;
  @BindView(R.id.fl_recommend)
  RecommendFinishFunctionView mFlRecommend;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  /**
   * Layout constants for the merge animation: margins are in dp and turned into pixels with
   * DensityUtil, and the scales are the end sizes of the stars block and the result text.
   */
  private int topMarginDp = 75;
  private int gapDp = 6;
  private int sideMarginDp = 16;
  private float starsScale = 0.35f;
  private float textScale = 1f;

  /**
   * A null control falls back to AdFullControl.DefaultNoFull, so showAd always has an object to
   * run on; the ad is requested right after the launch request, on the calling activity.
   */
  public static void start(Activity activity, AdFullControl adFullControl) {
    AdFullControl finalcontrol = adFullControl != null ? adFullControl : AdFullControl.DefaultNoFull;
    activity.startActivity(new Intent(activity, FullScanFinishActivity.class));
    finalcontrol.showAd();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_full_scan_finish;
  }

  @Override
  public void initData(Bundle extras) {
    StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.color_green_00bfa7));
    ToolbarHelper.setupToolbar(getResources().getString(R.string.antivirus), mToolbar, this);
    // The check animation starts before the end listener is attached, and the listener is handed
    // this activity.
    mCvCheck.check();
    mCvCheck.setEndListener(new FullScanEndListener(this));
    mFlRecommend.showFunctions(5);
    // The same event name is passed as both arguments.
    FirebaseEventLogger.logActionEvent2("FullScan" + "结束页面_" + "显示", "FullScan"+"结束页面_" + "显示");
  }
  /**
   * Runs CheckAnimationRunnable one second after posting; nothing is posted once the bound check
   * view has been cleared to null.
   */
  private void scheduleCheckAnimation() {
    if (mCvCheck != null) {
      mCvCheck.postDelayed(new CheckAnimationRunnable(this), 1000);
    }
  }
  /**
   * Starts the merge animation and reveals the ad container when it ends; when buildMergeAnimator
   * returns null because the stars view is unbound, neither happens.
   */
  private void playMergeAnimation() {
    AnimatorSet data = buildMergeAnimator();

    if (data != null) {
      data.start();
      data.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
          showAdWithAnimation();
        }
      });
    }
  }

  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      AnimatorSet data = buildMergeAnimator();

      data.start();
      data.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
          if (mLlAd == null) {
            return;
          }

          showAdWithAnimation();
        }
      });
    }
  };

  /**
   * Back first closes the recommend panel if its close control is showing, keeping the screen
   * open; only with the panel closed does back leave and then show the exit full-screen ad.
   */
  @Override
  public void onBackPressed() {
    if (mFlRecommend.isCloseVisible()) {
      mFlRecommend.dismissWithAnimation();
    } else {
      super.onBackPressed();
      AdFullControl.FullScanFinishExitFull.showAd();
    }
  }

  /**
   * Scaling pivots at the view centre, so shrinking the stars by starsScale pulls its visible
   * edges in by half the lost size, and the x and y targets add that back. The set runs for 800
   * ms. Returns null if the stars view is unbound.
   */
  private AnimatorSet buildMergeAnimator() {
    if (mStarsTwinkleView == null) {
      return null;
    }

    int xCenter = 0;
    int yCenter = 0;
    // Zero offset, kept as a pixel value so both y formulas subtract it.
    int checkYOffset = DensityUtil.dip2px(activity, 0);

    int[] starLocation = new int[2];

    mStarsTwinkleView.getLocationOnScreen(starLocation);
    int sx = starLocation[0];
    int sy = starLocation[1];
    int[] textLocation = new int[2];
    mTvScanAllSafe.getLocationOnScreen(textLocation);
    int tx = textLocation[0];
    int ty = textLocation[1];

    // Example at 3 px per dp: stars top sy = 600, height 400, top margin 225 px; upYValue = 600 -
    // 225 + (400 - 140) / 2 = 505, so the shrunk stars' visible top ends at 600 - 505 + 130 = 225.
    float upYValue = sy - xCenter - checkYOffset - DensityUtil.dip2px(activity, topMarginDp) + ((mStarsTwinkleView.getHeight() - mStarsTwinkleView.getHeight() * starsScale) / 2.0f);
    // Puts the text's vertical centre on the shrunk stars' centre: the text's top ends at top
    // margin + stars height * starsScale / 2 - text height / 2.
    float upTextYValue = ty - yCenter - checkYOffset - DensityUtil.dip2px(activity, topMarginDp) - ((mStarsTwinkleView.getHeight() * starsScale) / 2.0f) + ((mTvScanAllSafe.getHeight() * textScale) / 2.0f);

    // Centres the row of scaled stars, side margin and text across the root width. Example: width
    // 1080, stars 400x400, text 300, margin 48 px gives (1080 - 140 - 300 - 48) / 2 = 296, so
    // xValue = 296 - sx - 130; the shrink correction here is computed from the height.
    float xValue = (mRlRootLayout.getWidth() - mStarsTwinkleView.getWidth() * starsScale - mTvScanAllSafe.getWidth() * textScale - DensityUtil.dip2px(activity, sideMarginDp)) / 2.0f - sx - ((mStarsTwinkleView.getHeight() - mStarsTwinkleView.getHeight() * starsScale) / 2.0f);
    // The text starts after the scaled stars plus the side margin; with the numbers above, its
    // left edge ends at 296 + 140 + 48 = 484, so xTextValue = 484 - tx.
    float xTextValue = (mRlRootLayout.getWidth() - mStarsTwinkleView.getWidth() * starsScale - mTvScanAllSafe.getWidth() * textScale - DensityUtil.dip2px(activity, sideMarginDp)) / 2.0f + mStarsTwinkleView.getWidth() * starsScale + DensityUtil.dip2px(activity, sideMarginDp) - tx;

    ObjectAnimator animatorStarXTranscaltion = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationX", 0, xValue);
    ObjectAnimator animatorStarYTranscaltion = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationY", 0, -upYValue);
    ObjectAnimator animatorStarXScale = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleX", 1f, starsScale);
    ObjectAnimator animatorStarYScale = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleY", 1f, starsScale);

    ObjectAnimator animatorTextXTransclation = ObjectAnimator.ofFloat(mTvScanAllSafe, "translationX", 0, xTextValue);
    ObjectAnimator animatorTextYTransclation = ObjectAnimator.ofFloat(mTvScanAllSafe, "translationY", 0, -upTextYValue);
    ObjectAnimator animatorTextXScale = ObjectAnimator.ofFloat(mTvScanAllSafe, "scaleX", 1f, textScale);
    ObjectAnimator animatorTextYScale = ObjectAnimator.ofFloat(mTvScanAllSafe, "scaleY", 1f, textScale);

    AnimatorSet animSet = new AnimatorSet();
    // All eight animators run together, so the shrink and the move finish at the same moment.
    animSet.play(animatorStarXTranscaltion).with(animatorStarYTranscaltion).with(animatorStarXScale).with(animatorStarYScale)
        .with(animatorTextXTransclation).with(animatorTextYTransclation).with(animatorTextXScale).with(animatorTextYScale);
    animSet.setDuration(800);
    return animSet;
  }

  /**
   * Makes the ad container visible before animating it in over 600 ms at a constant rate; the
   * listener callbacks are empty.
   */
  private void showAdWithAnimation() {
    mLlAd.setVisibility(View.VISIBLE);
    TranslateAnimation animation = new TranslateAnimation(2f, 0f, 2f, 0f);
    animation.setDuration(600);
    animation.setInterpolator(new LinearInterpolator());
    mLlAd.startAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Runs the action tied to the recommend type first, then handles the intent; either argument may
   * be null and is then skipped.
   */
  @Override
  public void onCheckClickListener(Intent recommendAppIntent2, FunRecommendLayout.Type recommendCurrentType) {
    if (recommendCurrentType != null) {
      if (recommendCurrentType == FunRecommendLayout.Type.BATTERYWHIT) {
        MainActivity.requestIgnoreBatteryOptimization(this);
      }

      if (recommendCurrentType == FunRecommendLayout.Type.RESIDENTNOTI) {
        // The resident-notification flag is stored before DisplayNoticeService is started through
        // IntentUtil.
        PrefsHelper.putBoolean("sp_is_residentnotification", true);
        Intent intent =
            new Intent(this, DisplayNoticeService.class);
        IntentUtil.startIntentSafely(this, intent);

      }
    }

    if (recommendAppIntent2 != null) {
      // A missing extra counts as needing permission.
      boolean needPermission = recommendAppIntent2.getBooleanExtra("needPermission", true);

      if (needPermission) {
        // Read before the request, so launchIntent can tell whether storage access was newly
        // granted rather than already held.
        boolean hasPermission = AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AndPermission.with(this)
            .runtime()
            .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .onGranted(new Action<List<String>>() {
              @Override
              public void onAction(List<String> data) {
                launchIntent(hasPermission, recommendAppIntent2, data);
              }
            })
            .onDenied(new Action<List<String>>() {
              @Override
              public void onAction(List<String> data) {
                // On denial the screen stays open and only a toast is shown.
                showDeniedToast(data);
              }

              private void showDeniedToast(List<String> data) {
                Toast.makeText(FullScanFinishActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
              }
            })
            .start();

      } else {
        startActivity(recommendAppIntent2);
        finish();
      }
    }
  }

  /**
   * Gives code outside the class a way to run the private launchIntent.
   */
  public static void launchIntentFrom(FullScanFinishActivity fullScanFinishActivity, boolean hasPermission, Intent recommendAppIntent, List<String> data) {
    fullScanFinishActivity.launchIntent(hasPermission, recommendAppIntent, data);
  }

  /**
   * The file observer is started only when storage access was not held before the request; the
   * screen is finished after the launch either way.
   */
  private void launchIntent(boolean hasPermission, Intent recommendAppIntent, List<String> data) {
    if (!hasPermission) {
      SdCardFileObserver.getInstance().startWatching();
    }
    startActivity(recommendAppIntent);
    finish();
  }

  /**
   * Static bridge to the private method of the same name.
   */
  public static void scheduleCheckAnimation(FullScanFinishActivity fullScanFinishActivity) {
    fullScanFinishActivity.scheduleCheckAnimation();
  }

  /**
   * Static bridge to the private method of the same name.
   */
  public static void playMergeAnimation(FullScanFinishActivity fullScanFinishActivity) {
    fullScanFinishActivity.playMergeAnimation();
  }

}
